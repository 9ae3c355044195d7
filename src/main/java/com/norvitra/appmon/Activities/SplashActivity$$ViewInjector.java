/*
 * Binds SplashActivity's mImvLogo to the imvLogo ImageView through findRequiredView, and reset
 * clears it to null.
 */
package com.norvitra.appmon.Activities;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Activities.SplashActivity target, Object source) {
        target.mImvLogo = (ImageView) finder.findRequiredView(source, R.id.imvLogo, "field 'mImvLogo'");
    }

    public static void reset(com.norvitra.appmon.Activities.SplashActivity target) {
        target.mImvLogo = null;
    }
}
