/*
 * Initialises the static preferences store and the shared network client once per process, before
 * any activity or service code runs.
 */
package com.norvitra.appmon;

import android.app.Application;

import com.norvitra.appmon.network.ApiClient;
import com.norvitra.appmon.utils.AppPreferences;

/**
 * Sets up the process-wide helpers before any screen starts: the preferences store and the Volley
 * client that ApiClient.getInstance() hands out.
 */
public class ProjectApplication extends Application {

    /**
     * When true, BaseFragment swaps every fragment transition for no_animation.
     */
    public static boolean disableAnimation = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppPreferences holds a null store until this runs, so any earlier call to its getters or
        // setters would fail.
        AppPreferences.init(this);
        ApiClient.init(this);
    }
}
