/*
 * Binds SettingActivity's four row fields to their layout views by id through findRequiredView,
 * casting each to RelativeLayout. The string names the field in the error raised when a view is
 * missing. reset sets the four fields back to null.
 */
package com.norvitra.appmon.Activities;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class SettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Activities.SettingActivity target, Object source) {
        target.mRlContactUs = (RelativeLayout) finder.findRequiredView(source, R.id.rlContactUs, "field 'mRlContactUs'");
        target.mRlVersion = (RelativeLayout) finder.findRequiredView(source, R.id.rlVersion, "field 'mRlVersion'");
        target.mRlPrivacyPolicy = (RelativeLayout) finder.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'mRlPrivacyPolicy'");
        target.mRlTermOfService = (RelativeLayout) finder.findRequiredView(source, R.id.rlTermsOfService, "field 'mRlTermOfService'");
    }

    public static void reset(com.norvitra.appmon.Activities.SettingActivity target) {
        target.mRlContactUs = null;
        target.mRlVersion = null;
        target.mRlPrivacyPolicy = null;
        target.mRlTermOfService = null;
    }
}
