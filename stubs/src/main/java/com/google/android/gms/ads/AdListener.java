// Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener): every
// callback is empty, a subclass overrides the ones it needs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
