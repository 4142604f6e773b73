package com.dralelix.ads;

/*
 * 激励视频广告监听器
 */
public interface RewardedVideoAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdError(int errorCode, String message);

    void onVideoPlayStart();

    void onVideoReward();
}
