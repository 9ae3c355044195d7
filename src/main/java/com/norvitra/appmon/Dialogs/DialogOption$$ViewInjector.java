/*
 * Connects DialogOption's six view fields to the views with matching ids in a layout, as
 * ButterKnife.inject requires, and clears them again on reset. Every lookup is required, so a
 * layout that lacks any of these ids makes injection fail instead of leaving a field null.
 */
package com.norvitra.appmon.Dialogs;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class DialogOption$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DialogOption target, Object source) {
    target.mBtnLeft = (Button) finder.findRequiredView(source, R.id.btnLeft, "field 'mBtnLeft'");
    target.mBtnRight = (Button) finder.findRequiredView(source, R.id.btnRight, "field 'mBtnRight'");
    target.mTvDialogTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvDialogTitle'");
    target.mTvDialogMessage = (TextView) finder.findRequiredView(source, R.id.tvMessage, "field 'mTvDialogMessage'");
    // mVTitleLine is kept as a plain View, so no cast is applied to it.
    target.mVTitleLine = finder.findRequiredView(source, R.id.vTitleLine, "field 'mVTitleLine'");
    target.mLnRightButton = (LinearLayout) finder.findRequiredView(source, R.id.lnRightButton, "field 'mLnRightButton'");
  }

  public static void reset(DialogOption target) {
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvDialogTitle = null;
    target.mTvDialogMessage = null;
    target.mVTitleLine = null;
    target.mLnRightButton = null;
  }
}
