package com.dralelix.ads;

/*
 * 横幅广告监听器
 */
public interface BannerAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onAdError(int errorCode, String message);
}
