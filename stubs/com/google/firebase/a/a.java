package com.google.firebase.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase analytics start: there is no analytics service on this machine, so
 * starting it only logs.
 */
public class a {

    public static a a(Context context) {
        Log.i("FirebaseStandIn", "analytics started for " + context.getPackageName());
        return new a();
    }
}
