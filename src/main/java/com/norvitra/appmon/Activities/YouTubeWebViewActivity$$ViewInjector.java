/*
 * Assigns the four views of YouTubeWebViewActivity from source by id, and reset nulls them again.
 * inject runs from the activity's onInitialize after its layout is set. findRequiredView reports a
 * missing id using the field description passed last, so all four ids must be present.
 */
package com.norvitra.appmon.Activities;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

public class YouTubeWebViewActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final YouTubeWebViewActivity target, Object source)
  {
    target.mProgressLoadingView = (ProgressBar) finder.findRequiredView(source, R.id.pgLoadingView, "field 'mProgressLoadingView'");
    target.mWebViewContent = (YoutubePlayerView) finder.findRequiredView(source, R.id.wvContent, "field 'mWebViewContent'");
    target.mTargetView = (FrameLayout) finder.findRequiredView(source, R.id.target_view, "field 'mTargetView'");
    target.mContentView = (FrameLayout) finder.findRequiredView(source, R.id.main_content, "field 'mContentView'");
  }

  public static void reset(YouTubeWebViewActivity target)
  {
    target.mProgressLoadingView = null;
    target.mWebViewContent = null;
    target.mTargetView = null;
    target.mContentView = null;
  }
}
