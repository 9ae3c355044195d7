package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase's topic subscription: there is no push server here; pushes reach the app
 * through the FirebaseMessagingService stand-in instead.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(String topic) {
        Log.i("FirebaseStandIn", "subscribed to " + topic);
    }
}
