package com.dralelix.ads.base;

/**
 * Events of the realizes of one placement, reported to the BaseHippoAd that owns them.
 */
public interface InsideAdEventListener {
    void onLoad(String showType, String adId);

    void onClick(String showType, String adId);

    void onShow(String showType, String adId);

    void onHide(String showType, String adId);

    void onVideoPlayStart(String adId);

    void onVideoPlayEnd(String adId);

    void onError(int code, String errMsg, String adType, String adId);

    void onExpried(String adId, String showType, String errMsg);
}
