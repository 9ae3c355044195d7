package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the YouTube player view: a plain WebView that loads the address it is given.
 */
public class YoutubePlayerView extends WebView {

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the player 16:9 to the screen's width.
     */
    public void setAutoPlayerHeight(Context context) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
            setLayoutParams(params);
        }
    }

    /**
     * Loads the address; the listener is not used.
     */
    public void initialize(String url, Object listener) {
        getSettings().setJavaScriptEnabled(true);
        if (url != null) {
            loadUrl(url);
        }
    }

    /**
     * Stops playback when the screen is left for good.
     */
    public void onDestroy() {
        stopLoading();
        loadUrl("about:blank");
    }
}
