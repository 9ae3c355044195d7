/*
 * Shows a standard alert dialog. Its title, message, cancellable flag and up to three button
 * labels are read from the fragment's arguments under fixed string keys. Every button click and
 * every cancellation is passed to one AlertDialogListener callback. The caller can set that
 * listener directly; otherwise onAttach takes it from the target fragment or the hosting activity.
 * Centring the message text is optional and is applied in onStart, once the dialog's views exist.
 */
package com.norvitra.appmon.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.TextView;

public class AlertDialogFragment extends DialogFragment {
    private boolean             mCenterMessage;
    private AlertDialogListener mListener;
    /**
     * One click handler serves every button, and pWhichButton tells them apart. A click that
     * arrives while no listener is set is dropped without any effect.
     */
    private final DialogInterface.OnClickListener mButtonClickListener = new DialogInterface
        .OnClickListener() {
        @Override
        public void onClick(final DialogInterface pDialog, final int pWhichButton) {
            if (mListener != null) {
                mListener.onAlertButtonClick(AlertDialogFragment.this, pWhichButton);

            }
        }
    };

    @Override
    public Dialog onCreateDialog(final Bundle pSavedInstanceState) {
        final Bundle arguments = getArguments();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(arguments.getString("AlertDialogFragment.TITLE"));
        builder.setMessage(arguments.getString("AlertDialogFragment.MSG"));
        // Cancellable defaults to true when the key is absent. A caller must pass false explicitly
        // to stop back presses and outside touches from dismissing the dialog.
        builder.setCancelable(arguments.getBoolean("AlertDialogFragment.CANCELLABLE", true));

        final String positiveButton = arguments.getString("AlertDialogFragment.POSITIVE");
        final String neutralButton = arguments.getString("AlertDialogFragment.NEUTRAL");
        final String negativeButton = arguments.getString("AlertDialogFragment.NEGATIVE");

        // A button is added only when its label is present in the arguments, so passing no labels
        // gives a dialog with no buttons.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, mButtonClickListener);
        }

        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, mButtonClickListener);
        }

        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, mButtonClickListener);
        }

        return builder.create();
    }

    @Override
    public void onAttach(final Activity pActivity) {
        super.onAttach(pActivity);
        // A listener set through setListener wins. Otherwise the target fragment is tried first,
        // then the activity.
        if (mListener == null) {
            if (getTargetFragment() instanceof AlertDialogListener) {
                mListener = (AlertDialogListener) getTargetFragment();
            } else if (pActivity instanceof AlertDialogListener) {
                mListener = (AlertDialogListener) pActivity;
            }
        }
    }

    /**
     * A listener set before the fragment attaches keeps onAttach from replacing it. The field is
     * not stored in the arguments, so a recreated fragment starts with a null listener and falls
     * back to the target fragment or activity lookup.
     */
    public void setListener(final AlertDialogListener pListener) {
        mListener = pListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The message view can only be looked up once the dialog is showing, which is why the
        // centring waits until onStart.
        if (mCenterMessage) {
            final TextView message = getDialog().findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * This only sets a flag, so it takes effect only if called before the fragment starts.
     */
    public void centerMessage() {
        mCenterMessage = true;
    }

    /**
     * This runs when a cancellable dialog is dismissed by a back press or an outside touch. A
     * button click closes the dialog without calling it.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            // Cancellation is reported as 0, which no button's which value (-1, -2, -3) takes.
            mListener.onAlertButtonClick(AlertDialogFragment.this, 0);
        }
    }

    /**
     * Listener interface for the Alert Dialog Fragment
     */
    public interface AlertDialogListener {
        /**
         * Called when a button on the alert dialog was clicked or the dialog was cancelled
         *
         * @param pFragment The source dialog
         * @param pWhich    Which button was clicked, 0 when cancelled
         */
        void onAlertButtonClick(AlertDialogFragment pFragment, int pWhich);

    }
}
