/*
 * Unlike Firebase's singleton, each getInstance call returns a new object.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase analytics start: there is no analytics service on this machine, so
 * starting it only logs.
 */
public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseStandIn", "analytics started for " + context.getPackageName());
        return new FirebaseAnalytics();
    }
}
