/*
 * Binds MainActivityNew's five bottom-menu ImageView fields to their layout views, and clears them
 * again. inject looks up each view by id through the ButterKnife finder from source, casts it and
 * stores it on target. The field-name string only labels the error findRequiredView raises when a
 * view is missing. reset sets the same five fields back to null.
 */
package com.norvitra.appmon.Activities;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class MainActivityNew$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Activities.MainActivityNew target, Object source) {
        target.mImvMenuHome = ((ImageView) finder.findRequiredView(source, R.id.imvMenuHome, "field 'mImvMenuHome'"));
        target.mImvMenuPicture = (ImageView) finder.findRequiredView(source, R.id.imvMenuPicture, "field 'mImvMenuPicture'");
        target.mImvMenuSearch = (ImageView) finder.findRequiredView(source, R.id.imvMenuSearch, "field 'mImvMenuSearch'");
        target.mImvMenuMission = (ImageView) finder.findRequiredView(source, R.id.imvMenuMission, "field 'mImvMenuMission'");
        target.mImvMenuRecommend = (ImageView) finder.findRequiredView(source, R.id.imvMenuRecommend, "field 'mImvMenuRecommend'");
    }

    public static void reset(com.norvitra.appmon.Activities.MainActivityNew target) {
        target.mImvMenuHome = null;
        target.mImvMenuPicture = null;
        target.mImvMenuSearch = null;
        target.mImvMenuMission = null;
        target.mImvMenuRecommend = null;
    }
}
