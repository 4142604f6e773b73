// Stand-in for Umeng's device information (com.umeng.commonsdk.statistics.common.DeviceConfig):
// the general device id is ANDROID_ID; the MAC address is not readable.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return null;
    }
}
