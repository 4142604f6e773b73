/*
 * Shows the SDK's toasts on an activity.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.Activity;
import android.widget.Toast;

public class AntiToastManager {
    private static final AntiToastManager INSTANCE = new AntiToastManager();

    public static AntiToastManager instance() {
        return INSTANCE;
    }

    public void show(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }
}
