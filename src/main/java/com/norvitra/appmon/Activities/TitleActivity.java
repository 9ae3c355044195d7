/*
 * Start screen. On first launch it shows a policy page in a WebView inside an overlay, with agree
 * and disagree buttons that stay disabled until the page finishes loading. Agreeing hides the
 * overlay and stores FIRST_LAUNCH as false, so later launches skip the policy; disagreeing hides
 * both the overlay and the start button. The start button replaces the task with MainActivityNew,
 * and the settings icon opens SettingActivity while a flag stops the policy reloading on return.
 * Load errors show a confirm dialog whose left button retries the load.
 */
package com.norvitra.appmon.Activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.utils.AppPreferences;
import com.norvitra.appmon.utils.NetworkUtils;

public class TitleActivity extends BaseActivity implements View.OnClickListener
{
    @InjectView(R.id.imvBackground) ImageView mImvBackground;
    @InjectView(R.id.imvPolicyBackground) ImageView mImvPolicyBackground;
    @InjectView(R.id.imvDisagree) ImageView mImvDisagree;
    @InjectView(R.id.imvAgree) ImageView mImvAgree;
    @InjectView(R.id.imvSetting) ImageView mImvSetting;
    @InjectView(R.id.imgLogoSplash) ImageView mImgLogoSplash;
    @InjectView(R.id.imbStart) ImageButton mImbStart;
    @InjectView(R.id.wvPolicy) WebView mWvPolicy;
    @InjectView(R.id.rlPolicy) RelativeLayout mRlPolicy;
    @InjectView(R.id.pgLoadingView) ProgressBar mPgLoadingView;

    /**
     * Set when settings is opened and read in the next onResume; it suppresses one policy reload
     * and is then reset.
     */
    private boolean mReturningFromSettings = false;

    @Override
    protected void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
        // Views must be injected before the listeners below are attached; BaseActivity.onCreate
        // has already inflated the layout.
        ButterKnife.inject(this);

        mImbStart.setOnClickListener(this);
        mImvSetting.setOnClickListener(this);
        mImvDisagree.setOnClickListener(this);
        mImvAgree.setOnClickListener(this);

        // FIRST_LAUNCH defaults to true, so with no stored value the policy is shown.
        if(AppPreferences.getBoolean("FIRST_LAUNCH", true))
        {
            mRlPolicy.setVisibility(View.VISIBLE);
            setupPolicyWebView();
            loadPolicyPage();
        }
        else
        {
            mRlPolicy.setVisibility(View.GONE);
        }
    }

    private void loadPolicyPage()
    {
        mPgLoadingView.setVisibility(View.VISIBLE);

        // Without a network the load is delayed by 1500 ms, not skipped; any failure still reaches
        // onReceivedError, which offers a retry.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            // new Handler() binds to the calling thread's looper, and the callers here run on the
            // UI thread, so the delayed load also runs there, as WebView requires.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mWvPolicy.loadUrl("http://policy.example/info/android.html");
                }
            }, 1500);
        }
        else
        {
            mWvPolicy.loadUrl("http://policy.example/info/android.html");
        }
    }

    private void setupPolicyWebView()
    {
        // The buttons stay disabled until onPageFinished, so the user cannot answer before the
        // page has loaded.
        mImvDisagree.setEnabled(false);
        mImvAgree.setEnabled(false);

        // Clears both memory and disk cache so the page is fetched again.
        mWvPolicy.clearCache(true);
        mWvPolicy.getSettings().setJavaScriptEnabled(true);
        mWvPolicy.getSettings().setBuiltInZoomControls(true);
        mWvPolicy.getSettings().setSupportZoom(true);
        mWvPolicy.getSettings().setDisplayZoomControls(false);
        mWvPolicy.setBackgroundColor(ContextCompat.getColor(this, R.color.color_start_web_view_policy));

        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)
        {
            mWvPolicy.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWvPolicy.setWebViewClient(new WebViewClient()
        {
            // Both error overloads end here. The left button clears cache and history and loads
            // again; the right button does nothing.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showConfirmDialog(getString(R.string.text_internet_error), getString(R.string.text_internet_error_title), new DialogOption.DialogOptionListener()
                {
                    @Override
                    public void onLeftButtonClick()
                    {
                        mWvPolicy.clearCache(true);
                        mWvPolicy.clearHistory();
                        loadPolicyPage();
                    }

                    @Override
                    public void onRightButtonClick() {

                    }
                });
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr)
            {
                // Redirect to the deprecated overload
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // On load completion the spinner is hidden and both policy buttons are enabled.
                mPgLoadingView.setVisibility(View.GONE);

                mImvDisagree.setEnabled(true);
                mImvAgree.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads the policy on each resume until it is accepted, except once after returning from
        // settings, and also brings back a start button hidden by disagree. On the very first
        // resume this runs right after onInitialize's own load, so the page is requested twice
        // then.
        if (AppPreferences.getBoolean("FIRST_LAUNCH", true) && !mReturningFromSettings)
        {
            mRlPolicy.setVisibility(View.VISIBLE);
            mImbStart.setVisibility(View.VISIBLE);
            loadPolicyPage();
        }
        mReturningFromSettings = false;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imbStart:
                openMainActivity();
                break;
            case R.id.imvSetting:
                openSettings();
                // The flag only has to be set before this activity resumes again, which happens
                // after returning from settings.
                mReturningFromSettings = true;
                break;
            case R.id.imvDisagree:
                // Disagree leaves FIRST_LAUNCH true, so the policy and start button return on the
                // next resume.
                mImbStart.setVisibility(View.GONE);
                mRlPolicy.setVisibility(View.GONE);
                break;
            case R.id.imvAgree:
                mRlPolicy.setVisibility(View.GONE);
                // Once false is stored, neither onInitialize nor onResume shows the policy again.
                AppPreferences.putBoolean("FIRST_LAUNCH", false);
                break;
        }
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_title;
    }

    private void openMainActivity()
    {
        Intent intent = new Intent(this, MainActivityNew.class);
        // These flags make MainActivityNew the root of a new task, clearing this screen and
        // anything below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // Runs after BaseActivity.startActivity, so this fade pair replaces the slide transition
        // set there.
        overridePendingTransition(R.anim.act_fadein_delay, R.anim.act_fadeout);
        closeActivity();
    }

    private void openSettings()
    {
        startActivity(new Intent(this, SettingActivity.class));
        // Replaces the slide transition from BaseActivity.startActivity with a fade.
        overridePendingTransition(R.anim.act_fadein, R.anim.act_fadeout);

    }

    @Override
    public void goBack()
    {
        // Skips the base goBack's NetworkUtils call and right-slide transition; back simply
        // finishes.
        closeActivity();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Resource id 0 clears both the image and the background of the two background views.
        mImvBackground.setBackgroundResource(0);
        mImvBackground.setImageResource(0);
        mImvPolicyBackground.setBackgroundResource(0);
        mImvPolicyBackground.setImageResource(0);
    }
}
