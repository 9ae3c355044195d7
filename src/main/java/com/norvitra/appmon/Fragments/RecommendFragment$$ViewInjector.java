/*
 * Binds RecommendFragment's six recommendation ImageViews to their ids in the inflated layout and
 * nulls all six on reset. findRequiredView stops injection with an error when an id is missing,
 * and each result is cast to ImageView. The layout must therefore provide all six ids, each as an
 * image view.
 */
package com.norvitra.appmon.Fragments;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class RecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragment target, Object source) {
    target.mImvRecommendGame = (ImageView) finder.findRequiredView(source, R.id.imvRecommendGame, "field 'mImvRecommendGame'");
    target.mImvRecommendAnime = (ImageView) finder.findRequiredView(source, R.id.imvRecommendAnime, "field 'mImvRecommendAnime'");
    target.mImvRecommendMusic = (ImageView) finder.findRequiredView(source, R.id.imvRecommendMusic, "field 'mImvRecommendMusic'");
    target.mImvRecommendTwitter = (ImageView) finder.findRequiredView(source, R.id.imvRecommendTwitter, "field 'mImvRecommendTwitter'");
    target.mImvRecommendYoutube = (ImageView) finder.findRequiredView(source, R.id.imvRecommendYoutube, "field 'mImvRecommendYoutube'");
    target.mImvRecommendCalendar = (ImageView) finder.findRequiredView(source, R.id.imvRecommendCalendar, "field 'mImvRecommendCalendar'");
  }

  /**
   * reset only nulls the fields and does not remove the click listeners the fragment set on these
   * views.
   */
  public static void reset(RecommendFragment target) {
    target.mImvRecommendGame = null;
    target.mImvRecommendAnime = null;
    target.mImvRecommendMusic = null;
    target.mImvRecommendTwitter = null;
    target.mImvRecommendYoutube = null;
    target.mImvRecommendCalendar = null;
  }
}
