package com.dralelix.ads.platform.unity;

import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared listener for both Unity Ads realizations. getInstance records the calling realization in
 * a static slot for its type and hands back one listener object. Load-ready events are matched by
 * placement ID against the two public ID lists that each onLoad fills. Start, finish and click
 * events are routed by the isRewardedVideoAd flag, which each onAttachToScreen sets just before
 * UnityAds.show, so that flag must be set before the SDK reports a start. All state here is static
 * and is shared by both ad types.
 */
public class UnityAdListener implements IUnityAdsListener, IUnityAdsExtendedListener {
    private static UnityAdListener sUnityAdListener;
    private static UnityInterstitial mUnityInterstitial;
    private static UnityRewardedVideo mUnityRewardedVideo;
    public static final List<String> sUnityInterstitialAdIds = new ArrayList<String>();
    public static final List<String> sUnityRewardVideoAdIds = new ArrayList<String>();
    public static boolean isRewardedVideoAd = false;

    /**
     * Each call overwrites only the slot matching the class of base, so the listener ends up
     * holding the latest interstitial and the latest rewarded video. The listener instance itself
     * is built on the first call only.
     */
    static UnityAdListener getInstance(AbsBaseAdRealize base) {
        if (base instanceof UnityInterstitial) {
            mUnityInterstitial = (UnityInterstitial) base;
        }
        if (base instanceof UnityRewardedVideo) {
            mUnityRewardedVideo = (UnityRewardedVideo) base;
        }
        if (sUnityAdListener == null) {
            sUnityAdListener = new UnityAdListener();
        }
        return sUnityAdListener;
    }

    @Override
    public void onUnityAdsReady(String hippoPlacementId) {
        Logger.i(Logger.TAG, "UnityAdListener onUnityAdsReady hippoPlacementId=" + hippoPlacementId);

        // The reward list is checked first, so an ID found in both lists counts as rewarded. The
        // reward ID is removed once ready, while an interstitial ID stays listed, so each later
        // ready event for it reports load finish again.
        if (sUnityRewardVideoAdIds != null && sUnityRewardVideoAdIds.contains(hippoPlacementId)) {
            Logger.d("UnityAds ADs 加载成功，adsType is RewardVideo, placementId is " + hippoPlacementId);
            sUnityRewardVideoAdIds.remove(hippoPlacementId);
            // After success, the pending 30-second timeout is cancelled so that no load_timeout
            // error follows the load.
            mUnityRewardedVideo.onAdLoadFinishEvent(hippoPlacementId);
            // 移除重试
            UnityRewardedVideo.mainHandler.removeCallbacks(UnityRewardedVideo.timeoutRunnable);
        } else if (sUnityInterstitialAdIds != null && sUnityInterstitialAdIds.contains(hippoPlacementId)) {
            Logger.d("UnityAds ADs 加载成功，adsType is Interstitial, placementId is " + hippoPlacementId);
            mUnityInterstitial.onAdLoadFinishEvent(hippoPlacementId);
            // 移除重试
            UnityInterstitial.mainHandler.removeCallbacks(UnityInterstitial.timeoutRunnable);
        }
    }

    @Override
    public void onUnityAdsStart(String hippoPlacementId) {
        Logger.i(Logger.TAG, "视频开始：" + hippoPlacementId);
        // Routing depends on the last show call, not on the placement ID passed in.
        if (isRewardedVideoAd) {
            mUnityRewardedVideo.onAdShowedEvent(hippoPlacementId);
            mUnityRewardedVideo.onVideoPlayStart(hippoPlacementId);
        } else {
            mUnityInterstitial.onAdShowedEvent(hippoPlacementId);
        }
    }

    @Override
    public void onUnityAdsFinish(String hippoPlacementId, UnityAds.FinishState finishState) {
        Logger.i(Logger.TAG, "视频结束：" + hippoPlacementId);
        if (isRewardedVideoAd) {
            // Only COMPLETED triggers onVideoPlayEnd before the close; any other finish state only
            // closes.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                if (mUnityRewardedVideo != null) {
                    Logger.i(Logger.TAG, "UnityAdListener UnityAds视频奖励 关闭 ");
                    mUnityRewardedVideo.onVideoPlayEnd(hippoPlacementId);
                    mUnityRewardedVideo.onAdClosedEvent(hippoPlacementId);
                } else {
                    Logger.i(Logger.TAG, "UnityAdListener UnityAds视频奖励广告完成没回调 ");
                }
            } else {
                Logger.i(Logger.TAG, "UnityAdListener UnityAds视频关闭 ");
                mUnityRewardedVideo.onAdClosedEvent(hippoPlacementId);
            }
        } else {
            mUnityInterstitial.onAdClosedEvent(hippoPlacementId);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        Logger.d("UnityAds onUnityAdsError , unityAdsError:" + String.valueOf(unityAdsError));
        // The code passed on is the enum constant's ordinal, the same in every run.
        int code = 0;
        if (unityAdsError != null) {
            code = unityAdsError.ordinal();
        }
        // Every registered realization receives the error, whichever placement actually failed.
        if (mUnityRewardedVideo != null) {
            Logger.i(Logger.TAG, "UnityAdListener Unity奖励视频广告加载失败");
            mUnityRewardedVideo.onAdErrorEvent(code, String.valueOf(unityAdsError));
        }
        if (mUnityInterstitial != null) {
            Logger.i(Logger.TAG, "UnityAdListener Unity插屏广告加载失败");
            mUnityInterstitial.onAdErrorEvent(code, String.valueOf(unityAdsError));
        }
    }

    /**
     * State changes are ignored; readiness is taken only from onUnityAdsReady.
     */
    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

    }

    @Override
    public void onUnityAdsClick(String placementId) {
        Logger.i(Logger.TAG, "UnityAdListener 点击广告：" + placementId);
        // The click goes to whichever type was shown last, as chosen by the flag.
        if (isRewardedVideoAd) {
            Logger.i(Logger.TAG, "UnityAdListener 点击了UnityRewardedVideo广告");
            mUnityRewardedVideo.onAdClickedEvent(placementId);
        } else {
            Logger.i(Logger.TAG, "UnityAdListener 点击了UnityInterstitial广告");
            mUnityInterstitial.onAdClickedEvent(placementId);
        }
    }
}
