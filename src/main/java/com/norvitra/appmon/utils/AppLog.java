/*
 * Logs at debug level; a null message is printed as the text null.
 */
package com.norvitra.appmon.utils;

import android.util.Log;

public class AppLog {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
