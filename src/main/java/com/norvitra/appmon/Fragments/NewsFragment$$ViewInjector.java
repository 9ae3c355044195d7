/*
 * Binds NewsFragment's news RecyclerView from the inflated view by id, failing if the layout lacks
 * it, and clears the field on reset.
 */
package com.norvitra.appmon.Fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsFragment target, Object source) {
    target.mRvNews = (RecyclerView) finder.findRequiredView(source, R.id.rvNews, "field 'mRvNews'");
  }

  public static void reset(NewsFragment target) {
    target.mRvNews = null;
  }
}
