package com.dralelix.util;

import android.content.Context;

public class SystemPropertyUtil {

    /**
     * Reads a system property through the hidden android.os.SystemProperties; "" on failure.
     */
    public static String getProperty(Context context, String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
