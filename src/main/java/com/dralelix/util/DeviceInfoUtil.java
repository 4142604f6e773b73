/*
 * Static helpers for app and device facts: package info and versionName, a channel read from
 * CacheStore, kernel text from /proc/version, a language_country string and a cache directory.
 * getCacheDirectory computes its path once and keeps it in cacheDirPath. It prefers the app cache
 * directory, falls back to the external cache, and then to files/.cache. CacheStore builds its
 * stores on the directory this returns.
 */
package com.dralelix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class DeviceInfoUtil {
    /**
     * Empty means the path is not computed yet. It is reset to empty after a failure, so the next
     * call tries again.
     */
    private static String cacheDirPath = "";

    public static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager manager = context.getPackageManager();

        try {
            return manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

    }

    /**
     * Get versionName
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return null;
        }
        return info.versionName;
    }

    public static String getChannel(Context context) {
        if (context != null) {
            try {
                // Gives null when the key is missing or expired; "" comes only from a null context
                // or an exception.
                return CacheStore.getInstance(context).getString("app_channel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    public static String getKernel() {
        InputStream inputStream;
        // Runs cat as a child process with stderr merged into its output; the lines are joined
        // with no separator.
        String[] args = {"/system/bin/cat", "/proc/version"};
        ProcessBuilder processBuilder;
        StringBuilder result = new StringBuilder();
        try {
            processBuilder = new ProcessBuilder(args);
            processBuilder.directory(new File("/system/bin/"));
            processBuilder.redirectErrorStream(true);
            inputStream = processBuilder.start().getInputStream();

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8 * 1024);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            inputStream.close();
        } catch (Exception e) {
            // whatever was read before the failure is returned
        }
        return result.toString();
    }

    /**
     * Get locale
     */
    public static String getCountry() {
        // E.g. "en_US"; a locale with no country gives "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }


    /**
     * Get the cache directory
     * <p>
     * Compute the path on the first call and keep it in memory,
     * return null while fail
     */
    public static synchronized File getCacheDirectory(Context context) {
        // A cached path is returned without checking that it still exists.
        if (!TextUtils.isEmpty(cacheDirPath)) {
            return new File(cacheDirPath);
        }

        File appCacheDir = context.getCacheDir();
        // The external cache is tried only when the internal one is null and storage is mounted or
        // not removable.
        if (appCacheDir == null && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())) {
            appCacheDir = context.getExternalCacheDir();
        }

        try {
            // A null directory throws here and is caught, which leads to the fallback below. The
            // returned value is the parent directory, not hippo_cache inside it.
            cacheDirPath = appCacheDir.getAbsolutePath();

            File hippoCacheDir = new File(appCacheDir, "hippo_cache");
            if (hippoCacheDir.exists()) {
                return appCacheDir;
            }

            if (!hippoCacheDir.exists()) {
                if (hippoCacheDir.mkdirs()) {
                    return appCacheDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Last fallback; if this directory cannot be created either, the path is cleared and null
        // is returned.
        File cacheDir = new File(context.getFilesDir(), ".cache");
        cacheDirPath = cacheDir.getAbsolutePath();
        try {
            if (cacheDir.exists()) {
                return cacheDir;
            }
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    return cacheDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheDirPath = "";
        return null;
    }
}
