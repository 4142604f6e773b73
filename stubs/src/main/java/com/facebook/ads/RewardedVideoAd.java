// Stand-in for the Audience Network rewarded video (com.facebook.ads.RewardedVideoAd): loadAd()
// reports loaded on the main looper (an empty placement id fails with NO_FILL_ERROR_CODE);
// show() of a loaded video plays it at once: impression, completed, closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        Log.i(AudienceNetworkAds.TAG, "RewardedVideoAd.loadAd " + placementId);
        main.post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    public boolean show() {
        Log.i(AudienceNetworkAds.TAG, "RewardedVideoAd.show " + placementId + " loaded=" + loaded);
        if (!loaded) return false;
        loaded = false;
        final RewardedVideoAdListener l = listener;
        main.post(() -> {
            if (l == null) return;
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
