package com.dralelix.log;

import android.util.Log;

/**
 * Static logging facade of the SDK. Coded messages go to the DebugLogConsole: log only while
 * enabled, report and error always. Plain messages go to android.util.Log: the error forms always,
 * the others only while enabled. Alpha mode turns enabled on.
 */
public class Logger {
    public static final String TAG = "hippo_sdk";
    public static final String NET_TAG = "hippo_net";
    public static final String LOG_TAG = "hippo_log";

    public static boolean enabled = false;

    private static final LogConsole CONSOLE = new DebugLogConsole();

    public static void log(int source, String... params) {
        if (enabled) {
            CONSOLE.log(source, params);
        }
    }

    public static void report(int source, String... params) {
        CONSOLE.log(source, params);
    }

    public static void error(int source, String... params) {
        CONSOLE.log(source, params);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorDefault(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugDefault(String msg) {
        d(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void logInfo(String msg) {
        i(TAG, msg);
    }

    public static void print(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
