// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): while
// collection is enabled, each event is logged under the tag "FirebaseStandIn" as
// "logEvent <name> <params>".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseStandIn";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) values.put(key, params.get(key));
        }
        Log.i(TAG, "logEvent " + name + " " + values);
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }
}
