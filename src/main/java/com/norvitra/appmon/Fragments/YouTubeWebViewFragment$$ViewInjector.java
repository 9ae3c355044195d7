/*
 * Binds and unbinds YouTubeWebViewFragment's view fields. inject finds each required view by id in
 * the source, casts it to the field's type and assigns it, and reset sets the four fields back to
 * null. The view under wvContent is cast to YoutubePlayerView rather than WebView, so the layout
 * must hold that type at that id.
 */
package com.norvitra.appmon.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

public class YouTubeWebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Fragments.YouTubeWebViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pgLoadingView, "field 'mProgressLoadingView'");
    target.mProgressLoadingView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.wvContent, "field 'mWebViewContent'");
    target.mWebViewContent = (YoutubePlayerView) view;
    // target_view and main_content are the two frames the fragment switches between when a video
    // enters or leaves full screen.
    view = finder.findRequiredView(source, R.id.target_view, "field 'mTargetView'");
    target.mTargetView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mContentView'");
    target.mContentView = (FrameLayout) view;
  }

  public static void reset(com.norvitra.appmon.Fragments.YouTubeWebViewFragment target) {
    target.mProgressLoadingView = null;
    target.mWebViewContent = null;
    target.mTargetView = null;
    target.mContentView = null;
  }
}
