package com.dralelix.ads;

/*
 * 插屏广告监听器
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdError(int errorCode, String message);
}
