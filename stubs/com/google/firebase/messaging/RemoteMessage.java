/*
 * Notification keeps only a body, unlike Firebase's, which also carries a title and other fields.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's push message, built from an Intent's extras: the extra
 * "notification.body" is the notification payload's body, every other extra is a data entry.
 */
public class RemoteMessage {
    public static final String NOTIFICATION_BODY = "notification.body";

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                String value = String.valueOf(extras.get(key));
                if (NOTIFICATION_BODY.equals(key)) {
                    notification = new Notification(value);
                } else {
                    data.put(key, value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null when the message has no notification payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /**
         * The body text.
         */
        public String getBody() {
            return body;
        }
    }
}
