/*
 * Interstitial ad placement. setAdListener forwards load, click, show, close and error events to
 * the caller's InterstitialAdListener and drops video events. load() sets the interstitial ad type
 * before delegating, and show() clears the loaded flag so the next load is reported again.
 */
package com.dralelix.ads;

/**
 * 插屏广告
 */
public class HippoInterstitialAd extends CanShowedAd {
    public HippoInterstitialAd(String placementId) {
        super(placementId);
    }

    public void setAdListener(final InterstitialAdListener listener) {
        super.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the first load event after a show reaches the listener; repeats are
                // swallowed while loaded is true.
                if (!loaded) {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoReward() {

            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    @Override
    public boolean show() {
        boolean result = super.show();
        // Cleared even when show returns false.
        loaded = false;
        return result;
    }

    public void load() {
        adType = AdsConfig.ADS_TYPE_INTERSTITIAL;
        super.load();
    }

}
