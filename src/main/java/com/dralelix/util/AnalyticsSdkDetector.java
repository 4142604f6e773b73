/*
 * Reports whether a given SDK's entry class can be loaded. It matches a short key, ignoring case,
 * to a fully qualified class name and tries Class.forName on that name. The key-to-class table is
 * built once, under a class lock, on the first query.
 */
package com.dralelix.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsSdkDetector {
    /**
     * Maps each lowercased short key to its class name; stays null until registerSdkClassNames
     * fills it.
     */
    private static Map<String, String> sdkClassNames;


    /**
     * The method is synchronized and checks for null first, so concurrent first calls build the
     * table only once and later calls return at once.
     */
    private static synchronized void registerSdkClassNames() {
        if (sdkClassNames == null) {
            sdkClassNames = new ConcurrentHashMap<>();
            sdkClassNames.put("UT".toLowerCase(), "com.unity3d.ads.UnityAds");
            sdkClassNames.put("GP".toLowerCase(), "com.google.android.gms.ads.MobileAds");
            sdkClassNames.put("FB".toLowerCase(), "com.facebook.ads.AdSettings");
            sdkClassNames.put("GA".toLowerCase(), "com.google.android.gms.analytics.GoogleAnalytics");
            sdkClassNames.put("Fire".toLowerCase(), "com.google.firebase.analytics.FirebaseAnalytics");
            sdkClassNames.put("Ali".toLowerCase(), "com.alibaba.sdk.android.man.MANService");
            sdkClassNames.put("Umeng".toLowerCase(), "com.umeng.analytics.MobclickAgent");
            sdkClassNames.put("Flurry".toLowerCase(), "com.flurry.android.FlurryAgent");
            sdkClassNames.put("Leech".toLowerCase(), "com.android.leech.main.analytics.AgentMain");
            sdkClassNames.put("applovin".toLowerCase(), "com.applovin.sdk.AppLovinSdk");
            sdkClassNames.put("ironsource".toLowerCase(), "com.ironsource.mediationsdk.IronSource");
        }

    }

    public static boolean isSdkAvailable(String sdkName) {
        registerSdkClassNames();
        // Keys not in the table skip the class check and fall through to true, so only a known key
        // whose class is absent can give false.
        if (sdkClassNames.containsKey(sdkName.toLowerCase())) {
            try {
                Class.forName(sdkClassNames.get(sdkName.toLowerCase()));
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
