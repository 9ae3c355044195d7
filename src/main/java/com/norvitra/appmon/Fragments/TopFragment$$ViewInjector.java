/*
 * Binds each view field of TopFragment to the view with the matching id and can clear those fields
 * again. inject looks up each of the seventeen ids in source through the finder and casts the view
 * to the field's type, and reset sets the same seventeen fields back to null.
 */
package com.norvitra.appmon.Fragments;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;
import com.norvitra.appmon.CustomViews.CustomViewPager;
import com.norvitra.appmon.CustomViews.LayoutAnim;
import com.norvitra.appmon.CustomViews.PagingView;
import com.norvitra.appmon.CustomViews.ZXingScannerView;

public class TopFragment$$ViewInjector {
  /**
   * TopFragment.onCreateView reaches this through ButterKnife.inject(this, rootView), with
   * rootView as source, before initViews reads any field. Each lookup is required, so the finder
   * fails with the quoted field description when an id is absent from source. The layout and these
   * fields must stay in step. Each cast throws ClassCastException if the layout view has another
   * type, for example if vpNewsInfo were not a CustomViewPager.
   */
  public static void inject(ButterKnife.Finder finder, final TopFragment target, Object source) {
    target.mBtnCrash = (Button) finder.findRequiredView(source, R.id.btnCrash, "field 'mBtnCrash'");
    target.mVpBanner = (ViewPager) finder.findRequiredView(source, R.id.vpBanner, "field 'mVpBanner'");
    target.mVPNewsInfo = (CustomViewPager) finder.findRequiredView(source, R.id.vpNewsInfo, "field 'mVPNewsInfo'");
    target.mImgLeftSlide = (ImageView) finder.findRequiredView(source, R.id.imgLeftSlide, "field 'mImgLeftSlide'");
    target.mImgRightSlide = (ImageView) finder.findRequiredView(source, R.id.imgRightSlide, "field 'mImgRightSlide'");
    target.mPgLoadingWebView = (ProgressBar) finder.findRequiredView(source, R.id.pgLoadingWebView, "field 'mPgLoadingWebView'");
    target.mLnNews = (LinearLayout) finder.findRequiredView(source, R.id.lnNews, "field 'mLnNews'");
    target.mCpQRPreview = (ZXingScannerView) finder.findRequiredView(source, R.id.cpQRPreview, "field 'mCpQRPreview'");
    target.mFrmCameraView = (RelativeLayout) finder.findRequiredView(source, R.id.frmCameraView, "field 'mFrmCameraView'");
    target.mFrmMaskCamera = (FrameLayout) finder.findRequiredView(source, R.id.frmMaskCamera, "field 'mFrmMaskCamera'");
    target.mImvCloseCamera = (ImageView) finder.findRequiredView(source, R.id.imvCloseCamera, "field 'mImvCloseCamera'");
    target.mImvQRCharacter = (ImageView) finder.findRequiredView(source, R.id.imvQRCharacter, "field 'mImvQRCharacter'");
    target.mImvQrText = (ImageView) finder.findRequiredView(source, R.id.imvQrText, "field 'mImvQrText'");
    target.mImvQRButton = (ImageView) finder.findRequiredView(source, R.id.imvQRButton, "field 'mImvQRButton'");
    target.mPgBanner = (PagingView) finder.findRequiredView(source, R.id.pgBanner, "field 'mPgBanner'");
    target.mLAnimDown = (LayoutAnim) finder.findRequiredView(source, R.id.lAnimDown, "field 'mLAnimDown'");
    target.mLAnimUp = (LayoutAnim) finder.findRequiredView(source, R.id.lAnimUp, "field 'mLAnimUp'");
  }

  /**
   * Drops every view reference held by the fragment. Any of these fields read after this and
   * before the next inject is null.
   */
  public static void reset(TopFragment target) {
    target.mBtnCrash = null;
    target.mVpBanner = null;
    target.mVPNewsInfo = null;
    target.mImgLeftSlide = null;
    target.mImgRightSlide = null;
    target.mPgLoadingWebView = null;
    target.mLnNews = null;
    target.mCpQRPreview = null;
    target.mFrmCameraView = null;
    target.mFrmMaskCamera = null;
    target.mImvCloseCamera = null;
    target.mImvQRCharacter = null;
    target.mImvQrText = null;
    target.mImvQRButton = null;
    target.mPgBanner = null;
    target.mLAnimDown = null;
    target.mLAnimUp = null;
  }
}
