package com.dralelix.ads;

/*
 * 信息流广告监听器
 */
public interface NativeAdListener {
    void onAdLoaded();

    void onAdClick();

    void onAdError(int errorCode, String message);
}
