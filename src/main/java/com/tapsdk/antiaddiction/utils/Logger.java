/*
 * Writes the SDK's debug and error lines to the Android log under one tag.
 */
package com.tapsdk.antiaddiction.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "AntiAddiction";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
