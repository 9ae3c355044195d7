/*
 * subscribeToTopic only logs and returns void; Firebase's returns a Task.
 */
package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase's topic subscription: there is no push server here; pushes reach the app
 * through the FirebaseMessagingService stand-in instead.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseStandIn", "subscribed to " + topic);
    }
}
