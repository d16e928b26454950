/*
 * Tracks in the app's preferences which rate-us keys have already been offered.
 */
package com.draveto.module.smartapp.base;

import android.app.Activity;

import app.prefs.PrefsHelper;

/**
 * Decides when the rate-us prompt is due: once per key, remembered in the app's preferences.
 */
public class RateUsHelper {

    public static boolean shouldShowRateUs(Activity activity, String key) {
        String prefKey = "rate_us_" + key;
        // Only the key's presence counts: the first call for "x" stores rate_us_x and returns
        // true, and every later call returns false.
        if (PrefsHelper.contains(activity, prefKey)) {
            return false;
        }
        PrefsHelper.putBoolean(activity, prefKey, true);
        return true;
    }
}
