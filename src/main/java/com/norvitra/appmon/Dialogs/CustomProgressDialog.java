/*
 * A modal dialog in the app's dialog style that shows a progress bar and cannot be dismissed by
 * the user.
 */
package com.norvitra.appmon.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;

public class CustomProgressDialog extends Dialog {
    @InjectView(R.id.progressBar1)
    ProgressBar mProgressBar;

    public CustomProgressDialog(final Context context) {
        super(context, R.style.DiaLogStyle);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_customize);
        ButterKnife.inject(this);
        // Because the dialog is not cancellable, back presses and outside touches are ignored, and
        // the owner must call dismiss itself.
        setCancelable(false);
        mProgressBar = findViewById(R.id.progressBar1);
    }
}
