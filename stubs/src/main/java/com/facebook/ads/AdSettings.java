// Stand-in for the Audience Network settings (com.facebook.ads.AdSettings).
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public enum MultiprocessSupportMode { MULTIPROCESS_SUPPORT_MODE_OFF }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
        Log.i(AudienceNetworkAds.TAG, "setMultiprocessSupportMode " + mode);
    }
}
