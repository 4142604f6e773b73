// Stand-in for the Audience Network interstitial (com.facebook.ads.InterstitialAd): loadAd()
// reports loaded on the main looper (an empty placement id fails with NO_FILL_ERROR_CODE);
// show() of a loaded ad reports displayed, then dismissed, and uses it up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        Log.i(AudienceNetworkAds.TAG, "InterstitialAd.loadAd " + placementId);
        main.post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    public boolean show() {
        Log.i(AudienceNetworkAds.TAG, "InterstitialAd.show " + placementId + " loaded=" + loaded);
        if (!loaded) return false;
        loaded = false;
        final InterstitialAdListener l = listener;
        main.post(() -> {
            if (l == null) return;
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            l.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
