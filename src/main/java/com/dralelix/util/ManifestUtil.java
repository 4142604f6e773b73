package com.dralelix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dralelix.ads.SdkConfig.PlatformConfig;

public class ManifestUtil {

    /**
     * The application's manifest meta-data value for the key as a string, read on each call;
     * null when it is absent or there is no context.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the channel where DeviceInfoUtil.getChannel reads it.
     */
    public static void setChannel(Context context, String channel) {
        CacheStore.getInstance(context).putString("app_channel", channel);
    }

    /**
     * True when the platform's dex file is in the files directory with its MD5, else when it can
     * be downloaded from its link with that MD5.
     */
    public static boolean isPlatformAvailable(Context context, PlatformConfig platform) {
        String md5 = FileHasher.getFileMd5(context, platform.dexFile);
        if (md5 != null && md5.equalsIgnoreCase(platform.dexMd5)) {
            return true;
        }
        return HttpClient.downloadFile(context, platform.dexLink, platform.dexFile, platform.dexMd5);
    }
}
