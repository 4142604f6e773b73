/*
 * Reports whether an Activity can no longer show UI: true when it is null, finishing, or already
 * destroyed.
 */
package com.tapsdk.antiaddiction.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * 检查activity状态
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
