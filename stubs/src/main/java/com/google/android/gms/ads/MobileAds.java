// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds):
// records the app id and hands out the one rewarded-video ad of the process. Interstitials and
// rewarded videos answer a load after the load delay (0 by default: at once), as a network would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    static final String TAG = "GmsAdsStandIn";
    private static String appId;
    private static RewardedVideoAd rewardedVideoAd;
    private static volatile long loadDelayMillis;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
        Log.i(TAG, "initialize " + applicationCode);
    }

    public static void setLoadDelayMillis(long millis) {
        loadDelayMillis = millis;
    }

    public static long getLoadDelayMillis() {
        return loadDelayMillis;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd(context);
        return rewardedVideoAd;
    }
}
