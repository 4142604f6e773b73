/*
 * Supplies a per-device identifier string, stored in CacheStore under "deviceId" so later calls
 * return the same value. A new identifier is a name-based UUID built from the platform's secure
 * Android ID when that ID is usable, and a random UUID otherwise.
 */
package com.dralelix.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String deviceId = CacheStore.getInstance(context).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = createDeviceId(context);
        }
        return deviceId;
    }

    private static String createDeviceId(Context context) {
        try {
            UUID uuid;
            final String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");

            // An empty Android ID, or the one specific value excluded here, falls back to a random
            // UUID, which is then stored like any other.
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                uuid = UUID.randomUUID();
            }

            String deviceId = uuid != null ? uuid.toString() : null;
            if (!TextUtils.isEmpty(deviceId)) {
                CacheStore.getInstance(context).putString("deviceId", deviceId);
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and then nothing is stored; getDeviceId passes this
        // null on to its caller.
        return null;
    }
}
