// Stand-in for the Audience Network native ad (com.facebook.ads.NativeAd): loadAd() marks it
// loaded on the main looper when the placement id is not empty; it has no listener to tell.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class NativeAd implements Ad {
    private final String placementId;
    private volatile boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        Log.i(AudienceNetworkAds.TAG, "NativeAd.loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> loaded = !TextUtils.isEmpty(placementId));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The stand-in serves no call to action. */
    public String getAdCallToAction() {
        return null;
    }

    /** The stand-in serves no AdChoices link. */
    public String getAdChoicesLinkUrl() {
        return null;
    }

    public void destroy() {
        loaded = false;
    }
}
