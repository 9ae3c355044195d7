/*
 * A two-button confirmation dialog with an optional title, message and right button, which reports
 * the pressed button to a DialogOptionListener. Callers construct it, call the setters and then
 * show it. onCreate inflates the layout, injects the views and runs updateViews, which pushes the
 * stored texts and flags onto those views. A click on either button notifies the listener and then
 * dismisses the dialog.
 */
package com.norvitra.appmon.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.BaseActivity;

public class DialogOption extends Dialog implements View.OnClickListener {
    @InjectView(R.id.btnLeft)
    Button         mBtnLeft;
    @InjectView(R.id.btnRight)
    Button         mBtnRight;
    @InjectView(R.id.tvTitle)
    TextView       mTvDialogTitle;
    @InjectView(R.id.tvMessage)
    TextView       mTvDialogMessage;
    @InjectView(R.id.vTitleLine)
    View           mVTitleLine;
    @InjectView(R.id.lnRightButton)
    LinearLayout   mLnRightButton;
    public  BaseActivity mActivity;

    private DialogOptionListener mListener         = null;
    /**
     * Only the constructor changes this value, so whether the right button shows is fixed for each
     * instance.
     */
    private boolean              mShowRightButton  = true;
    private String               mMessage          = null;
    private String               mTitle            = null;
    private String               mLeftButtonText   = null;
    private String               mRightButtonText = null;
    private boolean              mHideTitle       = false;

    public DialogOption(final BaseActivity activity, boolean showRightButton) {
        super(activity, R.style.DiaLogStyle);
        this.mActivity = activity;
        this.mShowRightButton = showRightButton;
    }

    /**
     * Like the other setters, this only stores; onCreate, or a later updateViews call, applies it.
     * A null or empty message hides the title and its divider line.
     */
    public void setDialogMessage(String pMessage) {
        this.mMessage = pMessage;
        mHideTitle = pMessage == null || pMessage.length() == 0;
    }

    public void setDialogTitle(String pTitle) {
        this.mTitle = pTitle;
    }

    public void setLeftButtonText(String pLeftButtonText) {
        this.mLeftButtonText = pLeftButtonText;
    }

    public void setRightButtonText(String pRightButtonText) {
        this.mRightButtonText = pRightButtonText;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives this window the app's dialog animation style for its enter and exit.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        setContentView(R.layout.layout_dialog_yes_no);
        ButterKnife.inject(this);
        setCancelable(true);
        updateViews();
    }

    public void updateViews() {
        if (mBtnLeft != null) mBtnLeft.setOnClickListener(this);
        // When the right button is hidden, its whole container disappears and no click handler is
        // attached to it.
        if (!mShowRightButton) mLnRightButton.setVisibility(View.GONE);
        else
        if (mBtnRight != null) mBtnRight.setOnClickListener(this);

        // A null text leaves the layout's default text in place rather than clearing it.
        if (mTvDialogMessage != null && mMessage != null) mTvDialogMessage.setText(mMessage);
        if (mTvDialogTitle != null && mTitle != null) mTvDialogTitle.setText(mTitle);
        // The title and its divider are hidden only when setDialogMessage received a null or empty
        // message. Once hidden, nothing here makes them visible again.
        if (mHideTitle && mVTitleLine != null) {
            mVTitleLine.setVisibility(View.GONE);
            mTvDialogTitle.setVisibility(View.GONE);
        }

        // Button labels likewise replace the layout's defaults only when they have been set.
        if (mBtnLeft != null && mLeftButtonText != null) {mBtnLeft.setText(mLeftButtonText);}
        if (mBtnRight != null && mRightButtonText != null) mBtnRight.setText(mRightButtonText);
    }

    public void setListener(final DialogOptionListener pListener) {
        this.mListener = pListener;
    }

    @Override
    public void onClick(final View pView) {
        // The handler dispatches by view id and notifies the listener before calling dismiss.
        // Clicks on any other view are ignored.
        switch (pView.getId()) {
            case R.id.btnLeft:
                if (mListener != null) mListener.onLeftButtonClick();
                this.dismiss();
                break;
            case R.id.btnRight:
                if (mListener != null) mListener.onRightButtonClick();
                this.dismiss();
                break;
        }
    }

    public interface DialogOptionListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

}
