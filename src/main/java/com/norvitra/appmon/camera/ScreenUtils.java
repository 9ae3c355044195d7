/*
 * Reads the current screen orientation from the resource configuration of the given context.
 */
package com.norvitra.appmon.camera;

import android.content.Context;

public class ScreenUtils {

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
