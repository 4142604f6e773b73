/*
 * Rewarded video placement, kept as one shared instance per placement ID in a static map and
 * created on the first getInstance. setAdListener forwards every event, including video start and
 * reward, to the caller's RewardedVideoAdListener. A load is reported only once until show()
 * clears the loaded flag, and load() tags the request with the rewarded type.
 */
package com.dralelix.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励视频广告，每个广告位 ID 对应一个实例
 */
public class HippoRewardedVideoAd extends CanShowedAd {
    /**
     * Created lazily under the class lock and keyed by placement ID.
     */
    private static Map<String, HippoRewardedVideoAd> instances;

    /**
     * Synchronized so that two threads asking for the same ID get the same object; a later call
     * with a known ID returns the existing instance.
     */
    public static synchronized HippoRewardedVideoAd getInstance(String placementId) {
        if (instances == null) {
            instances = new ConcurrentHashMap<String, HippoRewardedVideoAd>(5);
        }
        if (instances.get(placementId) == null) {
            HippoRewardedVideoAd ad = new HippoRewardedVideoAd(placementId);
            instances.put(placementId, ad);
        }
        return instances.get(placementId);
    }

    /**
     * Private, so instances are obtained only through getInstance.
     */
    private HippoRewardedVideoAd(String placementId) {
        super(placementId);
    }

    public void setAdListener(final RewardedVideoAdListener listener) {
        super.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!loaded) {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoPlayStart() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoReward() {
                listener.onVideoReward();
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
        loaded = false;
        return result;
    }

    public void load() {
        adType = AdsConfig.ADS_TYPE_REWARDED;
        super.load();
    }

}
