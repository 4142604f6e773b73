package com.dralelix.ads;

/**
 * Events of one placement, as BaseHippoAd reports them to the ad type that wraps it.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdError(int errorCode, String message);

    void onVideoPlayStart();

    void onVideoReward();
}
