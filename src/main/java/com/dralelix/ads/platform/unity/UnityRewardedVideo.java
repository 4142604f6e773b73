package com.dralelix.ads.platform.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;
import com.unity3d.ads.UnityAds;

/**
 * Single rewarded-video realization over Unity Ads, built like the interstitial one. getInstance
 * keeps the first app ID, and init starts the SDK once if the context is an Activity. onLoad adds
 * the placement to the listener's reward list, which the listener clears when the placement
 * becomes ready. It then either reports success at once or waits 30 seconds before reporting
 * load_timeout. onAttachToScreen sets the listener's flag to true before showing, so the finish
 * callback can tell a completed view from one closed early.
 */
public class UnityRewardedVideo extends AbsBaseAdRealize {
    @SuppressLint("StaticFieldLeak")
    private static UnityRewardedVideo unityRewardedVideo;
    private static String mAppID, mID;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final static int LOAD_TIME_OUT = 30000;
    private static String TAG = "hippo_sdk";
    private static boolean isLOG = Logger.enabled;
    private static boolean isInit = false;

    @Override
    public void init(Context context, String appID) {
        super.init(context, appID);
        if (!isInit) {
            if (mContext instanceof Activity) {
                // mAppID comes from getInstance; the appID argument is not used here.
                UnityAds.initialize((Activity) mContext, mAppID, UnityAdListener.getInstance(this));
                isInit = true;
            } else {
                if (isLOG) {
                    Logger.e(TAG, "UnityRewardedVideo Unity init failed:" + mContext + "is not Acitivty");
                }
            }
        }
    }

    private UnityRewardedVideo(String adsType, String platform) {
        super(adsType, platform);
    }

    /**
     * Only the first call creates the instance and stores AppID; later arguments are dropped.
     */
    static UnityRewardedVideo getInstance(String adsType, String platform, String AppID) {
        if (unityRewardedVideo == null) {
            mAppID = AppID;
            unityRewardedVideo = new UnityRewardedVideo(adsType, platform);
        }
        return unityRewardedVideo;
    }

    @Override
    public void onAttachToScreen(Context cxt) {
        if (isLOG) {
            Log.e(TAG, "显示视频：" + mID);
        }
        // Shows the placement from the most recent onLoad; nothing happens if it is not ready or
        // cxt is not an Activity.
        if (UnityAds.isReady(mID)) {
            if (cxt instanceof Activity) {
                // Setting true routes start, finish and click events to this class until an
                // interstitial show clears it.
                UnityAdListener.isRewardedVideoAd = true;
                UnityAds.show((Activity) cxt, mID);
            }
        }
    }

    @Override
    public void onLoad(String id, int mode) {
        UnityAdListener.sUnityRewardVideoAdIds.add(id);
        Logger.i(Logger.TAG, "UnityRewardedVideo is onload id=" + id);
        mID = id;
        // 移除重试
        mainHandler.removeCallbacks(timeoutRunnable);

        if (UnityAds.isReady(id)) {
            Logger.d("UnityAds ADs 加载成功，adsType is RewardedVideo, placementId is " + id);
            onAdLoadFinishEvent(id);
        } else {
            Logger.i(Logger.TAG, "UnityAds RewardedVideo load timeout id=" + id);
            // Fires after 30000 ms unless onUnityAdsReady or another onLoad removes it first.
            mainHandler.postDelayed(timeoutRunnable,LOAD_TIME_OUT);
        }
    }

    @Override
    public void detachAd() {
    }

    @Override
    public void notifyToData(Object o) {
    }

    /**
     * Shared static runnable; when run it reports code 0 and "load_timeout" through the
     * singleton's error event.
     */
    public static Runnable timeoutRunnable = new Runnable() {
        public void run() {
            Logger.i(Logger.TAG, "UnityAds Rewardedvideo retry load");
            unityRewardedVideo.onAdErrorEvent(0, "load_timeout");
        }
    };
}
