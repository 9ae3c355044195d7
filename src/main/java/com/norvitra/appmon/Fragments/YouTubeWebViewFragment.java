/*
 * Plays the video address from the WEB_URL argument in a player view and hands full-screen
 * playback to VideoViewFullScreenActivity. onCreateView injects the views, reads the address and
 * sets up the player, in that order. The chrome client keeps the custom view and its callback from
 * onShowCustomView until onHideCustomView. It swaps the visibility of the content and target
 * frames and, when full screen ends, finishes the full-screen activity through that class's static
 * active instance.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.VideoViewFullScreenActivity;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

public class YouTubeWebViewFragment extends BaseFragment {

    //圆形进度条
    @InjectView(R.id.pgLoadingView)
    ProgressBar mProgressLoadingView;

    @InjectView(R.id.wvContent)
    YoutubePlayerView mWebViewContent;

    //全屏视频控件
    @InjectView(R.id.target_view)
    FrameLayout mTargetView;

    //局部视频窗口
    @InjectView(R.id.main_content)
    FrameLayout mContentView;

    /**
     * Read from WEB_URL and passed to initialize; it is null when the argument is missing.
     */
    String url;

    /**
     * Non-null only while full screen is shown; onHideCustomView uses it to decide whether there
     * is anything to undo.
     */
    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_youtube_webview, container, false);
        ButterKnife.inject(this, v);
        // Must come after inject, because setupPlayer uses the injected player and frames.
        loadArguments();
        return v;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            url = getArguments().getString("WEB_URL");
        }
        setupPlayer();
    }

    private void setupPlayer() {
        // Uses activity, which BaseFragment.onCreate set before onCreateView runs.
        mWebViewContent.setAutoPlayerHeight(activity);
        mWebViewContent.initialize(url, null);
        mWebViewContent.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Kept so that onHideCustomView can tell the player the custom view has been
                // hidden.
                customViewCallback = callback;
                customView = view;
                mContentView.setVisibility(View.GONE);
                mTargetView.setVisibility(View.VISIBLE);
                // The full-screen view is handed to the new activity through createIntent, while
                // the inline frame stays hidden.
                startActivity(VideoViewFullScreenActivity.createIntent(view,activity));
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView != null) {
                    customView.setVisibility(View.GONE);
                    // The full-screen activity is finished first, then the callback is told and
                    // the inline frame is shown again. Clearing customView makes a second hide
                    // call do nothing.
                    closeFullScreen();
                    customView = null;
                    mTargetView.setVisibility(View.GONE);
                    customViewCallback.onCustomViewHidden();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The spinner is hidden once progress passes 80 of 100 and is never shown again.
                if (newProgress > 80) {
                    mProgressLoadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    //关闭视频窗口
    public void closeFullScreen(){
        // sActiveInstance is a static field of the activity class; when no full-screen activity is
        // open it is null and nothing happens.
        if(VideoViewFullScreenActivity.sActiveInstance != null){
            VideoViewFullScreenActivity.sActiveInstance.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
