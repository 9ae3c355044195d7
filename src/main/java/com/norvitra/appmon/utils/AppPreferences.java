/*
 * Wraps one private SharedPreferences file in static int and boolean getters and setters shared by
 * the whole process.
 */
package com.norvitra.appmon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's SharedPreferences. init must run first, which ProjectApplication does.
 */
public class AppPreferences {

    /**
     * Null until init runs; every accessor throws a NullPointerException before then.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps the stored reference from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
