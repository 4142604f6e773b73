package com.dralelix;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the context HippoSdk.init is given, as given: an Activity stays an Activity, so views
 * can be attached to its window.
 */
public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void set(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
