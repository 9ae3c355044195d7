/*
 * Fills NewsViewPagerItemFragment's date, title and body text views from the inflated layout by
 * id, and nulls them on reset. Each view is required, so a layout missing any of the three ids
 * fails at injection time.
 */
package com.norvitra.appmon.Fragments;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class NewsViewPagerItemFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsViewPagerItemFragment target, Object source) {
    target.mTvDate = (TextView) finder.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvBody = (TextView) finder.findRequiredView(source, R.id.tvBody, "field 'mTvBody'");
  }

  public static void reset(NewsViewPagerItemFragment target) {
    target.mTvDate = null;
    target.mTvTitle = null;
    target.mTvBody = null;
  }
}
