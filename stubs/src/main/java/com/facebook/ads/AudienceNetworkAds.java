// Stand-in for the Audience Network entry point (com.facebook.ads.AudienceNetworkAds).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    static final String TAG = "FacebookAdsStandIn";

    public static void initialize(Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }
}
