/*
 * Binds QRScanActivity's mContentBarcode to the cpQRPreview FrameLayout through findRequiredView,
 * and reset clears it to null.
 */
package com.norvitra.appmon.Activities;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class QRScanActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.norvitra.appmon.Activities.QRScanActivity target, Object source) {
        target.mContentBarcode = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.cpQRPreview, "field 'mContentBarcode'");
    }

    public static void reset(com.norvitra.appmon.Activities.QRScanActivity target) {
        target.mContentBarcode = null;
    }
}
