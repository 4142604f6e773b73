// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd):
// loadAd reports loaded on the main looper after MobileAds' load delay (an empty unit id fails with
// ERROR_CODE_INVALID_REQUEST); show() of a loaded ad reports opened, then closed, and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "InterstitialAd.loadAd " + adUnitId);
        loading = true;
        main.postDelayed(() -> {
            loading = false;
            loaded = !TextUtils.isEmpty(adUnitId);
            if (adListener == null) return;
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }, MobileAds.getLoadDelayMillis());
    }

    public void show() {
        Log.i(MobileAds.TAG, "InterstitialAd.show " + adUnitId + " loaded=" + loaded);
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
