package com.norvitra.appmon.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;

/**
 * Shows, in full screen, a view passed in through a static field.
 */
public class VideoViewFullScreenActivity extends BaseActivity
{
    @InjectView(R.id.video_view_video_frame)
    FrameLayout mCustomViewContainer;
    /**
     * Set in onInitialize and cleared in onDestroy of the same instance, so other activities can
     * finish this one only while it exists.
     */
    public static VideoViewFullScreenActivity sActiveInstance;

    public static View sCustomView;

    /**
     * The view goes in a static field because a View cannot travel as an Intent extra. It is
     * dropped when the activity showing it finishes.
     */
    public static Intent createIntent(View view, Context packageContext)
    {
        Intent intent = new Intent(packageContext.getApplicationContext(), VideoViewFullScreenActivity.class);
        sCustomView = view;
        return intent;
    }


    @Override
    protected void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
        sActiveInstance = this;
        ButterKnife.inject(this);

        // Null when started without createIntent, which leaves the container empty.
        if(sCustomView != null)
        {
            mCustomViewContainer.addView(sCustomView);
        }
        hideSystemUi();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_video_fullscreen;
    }

    private void hideSystemUi()
    {
        View decorView = getWindow().getDecorView();
        // IMMERSIVE, not sticky: a swipe brings the bars back and they stay until hidden again.
        decorView.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The view leaves this container, so the instance re-created after a rotation can add it.
        mCustomViewContainer.removeAllViews();
        if (sActiveInstance == this) {
            sActiveInstance = null;
            if (isFinishing()) {
                sCustomView = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
