// Stand-in for the Google Mobile Ads rewarded video (com.google.android.gms.ads.reward.RewardedVideoAd),
// one per process through MobileAds.getRewardedVideoAdInstance. loadAd reports loaded on the main
// looper after MobileAds' load delay (an empty unit id fails with ERROR_CODE_INVALID_REQUEST); show() of a loaded video plays
// it at once: opened, started, completed, rewarded (one item of type "reward"), closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private static final String TAG = "GmsAdsStandIn";
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String unitId, AdRequest request) {
        Log.i(TAG, "RewardedVideoAd.loadAd " + unitId);
        adUnitId = unitId;
        main.postDelayed(() -> {
            loaded = !TextUtils.isEmpty(unitId);
            if (listener == null) return;
            if (loaded) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }, MobileAds.getLoadDelayMillis());
    }

    public void show() {
        Log.i(TAG, "RewardedVideoAd.show " + adUnitId + " loaded=" + loaded);
        if (!loaded) return;
        loaded = false;
        final RewardedVideoAdListener l = listener;
        main.post(() -> {
            if (l == null) return;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewardedVideoCompleted();
            l.onRewarded(new RewardItem() {
                public String getType() {
                    return "reward";
                }

                public int getAmount() {
                    return 1;
                }
            });
            l.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        Log.i(TAG, "RewardedVideoAd.destroy " + adUnitId);
        listener = null;
        loaded = false;
    }
}
