/*
 * Plays the URL passed as the WEB_URL extra in a YoutubePlayerView below a toolbar. When the
 * player asks for full screen, the chrome client hides the action bar and main content and hands
 * the player's view to VideoViewFullScreenActivity. Leaving full screen finishes that activity and
 * restores the layout. mCustomView and mCustomViewCallback are shared between those two callbacks
 * and onResume, which restores the layout when the user returns from the full-screen activity.
 */
package com.norvitra.appmon.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

public class YouTubeWebViewActivity extends BaseActivity
{
    @InjectView(R.id.target_view) FrameLayout mTargetView;
    @InjectView(R.id.pgLoadingView) ProgressBar mProgressLoadingView;
    @InjectView(R.id.wvContent) YoutubePlayerView mWebViewContent;
    @InjectView(R.id.main_content) FrameLayout mContentView;

    /**
     * Read from the intent in onInitialize; it is null when the extra is absent and is passed to
     * the player as is.
     */
    String mUrl;
    /**
     * Kept so that onResume can call onHideCustomView directly.
     */
    private WebChromeClient mChromeClient;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Non-null only while a custom view is shown; onHideCustomView and onResume use it as the
     * in-full-screen flag.
     */
    private View mCustomView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_youtube_webview;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
        ButterKnife.inject(this);
        setupToolbar("WebView Info");
        mUrl = getIntent().getStringExtra("WEB_URL");

        mWebViewContent.setAutoPlayerHeight(this);
        setupPlayer();
    }

    private void setupPlayer()
    {
        mWebViewContent.setAutoPlayerHeight(this);

        mWebViewContent.initialize(mUrl, null);

        mWebViewContent.setWebChromeClient(mChromeClient = new WebChromeClient()
        {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                super.onShowCustomView(view, callback);
                // getSupportActionBar is non-null here because setupToolbar in onInitialize set
                // the toolbar as the action bar.
                getSupportActionBar().hide();
                mCustomViewCallback = callback;
                mCustomView = view;
                mContentView.setVisibility(View.GONE);
                mTargetView.setVisibility(View.VISIBLE);
                startActivity(VideoViewFullScreenActivity.createIntent(view, YouTubeWebViewActivity.this));
            }

            @Override
            public void onHideCustomView()
            {
                super.onHideCustomView();
                getSupportActionBar().show();

                // The null check makes a repeated call a no-op, which matters because onResume may
                // also call this.
                if (mCustomView != null)
                {
                    mCustomView.setVisibility(View.GONE);
                    closeVideoActivity();
                    mCustomView = null;
                    mTargetView.setVisibility(View.GONE);
                    mCustomViewCallback.onCustomViewHidden();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // The spinner hides once progress passes 80, at 81 for example, without waiting
                // for 100.
                if(newProgress > 80)
                {
                    mProgressLoadingView.setVisibility(View.GONE);
                }
            }
        });

    }

    public void closeVideoActivity()
    {
        // Only an instance that still exists is finished; after its onDestroy the field is null
        // and this does nothing.
        if(VideoViewFullScreenActivity.sActiveInstance != null)
        {
            VideoViewFullScreenActivity.sActiveInstance.finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Back in the full-screen activity finishes it while the custom view is still shown, so the
        // player is restored and the web view told here.
        if (mCustomView != null)
        {
            mChromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void goBack()
    {
        super.goBack();
        // The player is destroyed only on this path, that is the back key or the toolbar arrow;
        // onDestroy adds nothing to the base behavior.
        mWebViewContent.onDestroy();
    }
}
