/*
 * Binds and unbinds WebViewFragment's view fields. inject looks up each required view by id in the
 * source, casts it and assigns it to the matching field, and reset sets those fields back to null.
 * The fields are assigned directly, so they must stay non-private in WebViewFragment.
 */
package com.norvitra.appmon.Fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class WebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Fragments.WebViewFragment target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the inflated
    // layout, so the field is never left null.
    view = finder.findRequiredView(source, R.id.imbWvNext, "field 'mImbWvNext'");
    target.mImbWvNext = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.imbWvPrevious, "field 'mImbWvPrevious'");
    target.mImbWvPrevious = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.pgLoadingView, "field 'mProgressLoadingView'");
    target.mProgressLoadingView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.wvContent, "field 'mWebViewContent'");
    target.mWebViewContent = (WebView) view;
  }

  public static void reset(com.norvitra.appmon.Fragments.WebViewFragment target) {
    // Dropping the references lets the views be released once the fragment's view is gone.
    target.mImbWvNext = null;
    target.mImbWvPrevious = null;
    target.mProgressLoadingView = null;
    target.mWebViewContent = null;
  }
}
