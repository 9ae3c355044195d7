/*
 * Binds the fields of TitleActivity to the views with the matching ids in source, and reset clears
 * them again. inject must run after the content view exists, as it does from
 * TitleActivity.onInitialize. reset nulls the same ten fields, after which any call on them
 * throws.
 */
package com.norvitra.appmon.Activities;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class TitleActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final TitleActivity target, Object source)
    {
        // findRequiredView fails with an error naming the field, taken from its last argument,
        // when the id is absent from source. Each of these ten ids must therefore exist in the
        // layout.
        target.mImvBackground = (ImageView) finder.findRequiredView(source, R.id.imvBackground, "field 'mImvBackground'");
        target.mImvPolicyBackground = (ImageView) finder.findRequiredView(source, R.id.imvPolicyBackground, "field 'mImvPolicyBackground'");
        target.mImvDisagree = (ImageView) finder.findRequiredView(source, R.id.imvDisagree, "field 'mImvDisagree'");
        target.mImvAgree = (ImageView) finder.findRequiredView(source, R.id.imvAgree, "field 'mImvAgree'");
        target.mImvSetting = (ImageView) finder.findRequiredView(source, R.id.imvSetting, "field 'mImvSetting'");
        target.mImgLogoSplash = (ImageView) finder.findRequiredView(source, R.id.imgLogoSplash, "field 'mImgLogoSplash'");
        target.mImbStart = (ImageButton) finder.findRequiredView(source, R.id.imbStart, "field 'mImbStart'");
        target.mWvPolicy = (WebView) finder.findRequiredView(source, R.id.wvPolicy, "field 'mWvPolicy'");
        target.mRlPolicy = (RelativeLayout) finder.findRequiredView(source, R.id.rlPolicy, "field 'mRlPolicy'");
        target.mPgLoadingView = (ProgressBar) finder.findRequiredView(source, R.id.pgLoadingView, "field 'mPgLoadingView'");
    }

    public static void reset(TitleActivity target)
    {
        target.mImvBackground = null;
        target.mImvPolicyBackground = null;
        target.mImvDisagree = null;
        target.mImvAgree = null;
        target.mImvSetting = null;
        target.mImgLogoSplash = null;
        target.mImbStart = null;
        target.mWvPolicy = null;
        target.mRlPolicy = null;
        target.mPgLoadingView = null;
    }
}
