/*
 * Turns a list of platform configs into started analytics backends and hands them to
 * AnalyticsManager. load builds the list through createAnalytics, then passes it to
 * AnalyticsManager.init, with the application as the context. Only Fire and Umeng configs whose
 * SDK is detected produce a backend. GA, Ali and Flurry configs are skipped, and Leech does
 * nothing.
 */
package com.dralelix.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dralelix.log.Logger;
import com.dralelix.util.AnalyticsSdkDetector;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsLoader {
    public static void load(List<AnalyticsConfig> configs, Application application, Context context){
        // May be null when there are no configs; AnalyticsManager.init then keeps any list it
        // already holds, or stays without backends.
        List<IAnalytics> analytics = createAnalytics(configs,application,context);
        AnalyticsManager.init(application,analytics);
    }

    private static List<IAnalytics> createAnalytics(List<AnalyticsConfig> configs, Application application, Context context){
        List<IAnalytics> analytics = new ArrayList<>();
        // Null or empty input returns null rather than an empty list, so callers of
        // createAnalytics must handle null.
        if (configs == null || configs.size() == 0) {
            Logger.error(Logger.TAG, "Analytics Configs is null");
            return null;
        }
        for (AnalyticsConfig config : configs) {
            if (config == null || !config.enable) {
                Log.e(Logger.TAG, "AnalyticsLoader createAnalytics warning:" + (config == null ? "" : config.platformName) + " mConfig is null or enable is false");
                // break, not continue: the first null or disabled config ends the loop. With [Fire
                // enabled, Umeng disabled, Fire enabled], only the first Fire backend is built.
                break;
            } else if ("GA".equalsIgnoreCase(config.platformName) && AnalyticsSdkDetector.isSdkAvailable("GA")) {
                continue;
            } else if ("Ali".equalsIgnoreCase(config.platformName) && AnalyticsSdkDetector.isSdkAvailable("Ali")) {
                continue;
            } else if ("Fire".equalsIgnoreCase(config.platformName) && AnalyticsSdkDetector.isSdkAvailable("Fire")) {
                FireAnalyticsImpl fireAnalytics = new FireAnalyticsImpl();
                // The backend is added even if init returns early, for example on a null context.
                // Its sends then do nothing until a context is stored.
                fireAnalytics.init(application, context, config.appKey, config.appSecret);
                analytics.add(fireAnalytics);
            } else if ("Flurry".equalsIgnoreCase(config.platformName) && AnalyticsSdkDetector.isSdkAvailable("Flurry")) {
                continue;
            } else if ("Umeng".equalsIgnoreCase(config.platformName) && AnalyticsSdkDetector.isSdkAvailable("Umeng")) {
                UmengAnalticsImpl umengAnalytics = new UmengAnalticsImpl();
                umengAnalytics.init(application, context, config.appKey, config.appSecret);
                analytics.add(umengAnalytics);
            } else if ("Leech".equalsIgnoreCase(config.platformName)) {

            }
        }

        return analytics;
    }
}
