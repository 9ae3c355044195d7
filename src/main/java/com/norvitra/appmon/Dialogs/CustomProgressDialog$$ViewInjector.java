/*
 * Binds CustomProgressDialog's progress bar for ButterKnife. inject looks the bar up by id in the
 * source and fails if it is absent, and reset clears the field.
 */
package com.norvitra.appmon.Dialogs;

import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class CustomProgressDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomProgressDialog target, Object source) {
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar1, "field 'mProgressBar'");
  }

  public static void reset(CustomProgressDialog target) {
    target.mProgressBar = null;
  }
}
