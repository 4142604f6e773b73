package com.dralelix.ads;

/*
 * 广告监听器
 */
public interface FloatVideoAdListener {

    /**
     * 广告加载成功回调
     */
    void onAdLoaded();

    /**
     * 广告显示
     */
    void onAdShow();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告点击回调
     */
    void onAdClick();

    /**
     * 广告加载失败回调
     */
    void onAdError(int errorCode, String message);
}
