/*
 * Gathers static helpers used across screens: hiding the keyboard, reading the version name,
 * checking connectivity, confirming exit on a second back press, checking text, converting dp to
 * pixels, and parsing and formatting dates with fixed US-locale patterns. The two back-press
 * timestamps are the only shared state. registerBackPress must run before isExitConfirmed for each
 * press, because the check reads the time that call stored.
 */
package com.norvitra.appmon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NetworkUtils {

    /**
     * A second back press within this many milliseconds of the first confirms the exit.
     */
    private static final long EXIT_CONFIRM_WINDOW = 2000;
    /**
     * Uptime of the most recent back press, from a clock that stops during deep sleep.
     */
    private static long lastBackPress = 0;
    /**
     * Time of the press that began a pending exit request, or 0 when none is pending.
     */
    private static long lastExitAsked = 0;

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to close the keyboard against, so the call
        // is skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void beforeFragmentChange(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * The installed versionName, or an empty string when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void registerBackPress(Activity activity) {
        lastBackPress = SystemClock.uptimeMillis();
    }

    /**
     * True when the last back press came soon enough after the previous one that asked to exit.
     */
    public static boolean isExitConfirmed() {
        // Example: a press at 10000 finds nothing pending, sets lastExitAsked to 10000 and returns
        // false; a press at 11500 gives 1500 <= 2000, returns true and resets to 0; a press at
        // 12500 instead would fail and become the new pending request.
        boolean confirmed = lastExitAsked != 0 && lastBackPress - lastExitAsked <= EXIT_CONFIRM_WINDOW;
        lastExitAsked = confirmed ? 0 : lastBackPress;
        return confirmed;
    }

    public static boolean isAlphaNumeric(String text) {
        // The plus rejects an empty string, and matches needs the whole text to fit, so a single
        // space or accented letter fails.
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5,
        // rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Calendar parseDate(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // A new formatter per call keeps calls from sharing SimpleDateFormat state; a null
            // text or pattern also ends in the catch below.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An empty string for a null date.
     */
    public static String formatDate(Calendar calendar, String pattern) {
        return calendar == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}
