// Stand-in for the Audience Network interstitial listener (com.facebook.ads.InterstitialAdListener).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
