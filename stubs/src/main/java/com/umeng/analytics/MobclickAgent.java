// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): each call is logged under the
// tag "UmengStandIn" as "<call> <event> <values>".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final String TAG = "UmengStandIn";

    private static void record(String call, String detail) {
        Log.i(TAG, call + " " + detail);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("onEvent", eventId + " " + (map == null ? "{}" : new TreeMap<>(map)));
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }

    public static void onResume(Context context) {
        record("onResume", String.valueOf(context));
    }

    public static void onPause(Context context) {
        record("onPause", String.valueOf(context));
    }

    public static void reportError(Context context, String error) {
        record("reportError", error);
    }

    public static void reportError(Context context, Throwable error) {
        record("reportError", Log.getStackTraceString(error));
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess", String.valueOf(context));
    }
}
