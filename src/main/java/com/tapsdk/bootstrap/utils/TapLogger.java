/*
 * The SDK's debug log, under the tag TapLogger.
 */
package com.tapsdk.bootstrap.utils;

import android.util.Log;

public class TapLogger {
    public static void d(String message) {
        Log.d("TapLogger", message);
    }
}
