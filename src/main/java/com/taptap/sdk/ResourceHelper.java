/*
 * Looks up the login screen's resources by name in the app's package, where they are merged.
 */
package com.taptap.sdk;

import android.content.Context;

public class ResourceHelper {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
