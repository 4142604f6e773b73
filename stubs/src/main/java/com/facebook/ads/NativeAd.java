// Stand-in for the Audience Network native ad (com.facebook.ads.NativeAd): loadAd() reports
// loaded on the main looper (an empty placement id fails with NO_FILL_ERROR_CODE).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class NativeAd implements Ad {
    private final String placementId;
    private volatile boolean loaded;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(AudienceNetworkAds.TAG, "NativeAd.loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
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
