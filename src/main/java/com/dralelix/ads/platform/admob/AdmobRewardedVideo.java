/*
 * Drives AdMob's rewarded video ad as a single process-wide object: newInstance always returns the
 * first-created instance, and static fields hold both it and the SDK ad. onLoad gets the SDK ad,
 * attaches the listener and starts a load only when no ad is held; onAttachToScreen shows it once
 * it has loaded. The listener forwards SDK events to the base-class event methods, and both
 * closing and a failed load destroy and null the ad so the next onLoad starts afresh.
 */
package com.dralelix.ads.platform.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;

/**
 * 视频广告只有一份实例
 */

public class AdmobRewardedVideo extends AbsBaseAdRealize {

    private static final String TAG = AdmobHelp.TAG;
    private static final boolean LOG_FLAG = AdmobHelp.isLOG;

    @SuppressLint("StaticFieldLeak")
    private static AdmobRewardedVideo mInstance = null;

    /**
     * Non-null while a load is pending or an ad is ready; onLoad treats null as the signal to
     * fetch and load again.
     */
    private static RewardedVideoAd mRewardedVideoAd;


    /**
     * Later calls ignore their arguments and return the first instance, so its show type and
     * platform type are fixed by the first caller.
     */
    static AdmobRewardedVideo newInstance(String adShowType, String platformType) {
        if (mInstance == null) {
            mInstance = new AdmobRewardedVideo(adShowType, platformType);
        }
        return mInstance;
    }

    private AdmobRewardedVideo(String adShowType, String platformType) {
        super(adShowType, platformType);
    }

    private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.i("GP ADs 加载成功，adsType is RewardedVideo, placementId is " + getAdID());
            mInstance.onAdLoadFinishEvent(getAdID());
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (LOG_FLAG)
                Log.d(TAG, "|GP|显示广告|" + getAdShowType() + "|" + getAdID());
            onAdShowedEvent(getAdID());
        }

        @Override
        public void onRewardedVideoStarted() {
            if (LOG_FLAG)
                Log.d(TAG, "|GP|开始播放|" + getAdShowType() + "|" + getAdID());
            onVideoPlayStart(getAdID());
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (LOG_FLAG)
                Log.d(TAG, "|GP|关闭广告|" + getAdShowType() + "|" + getAdID());
            // The ad is destroyed before the close event is reported, so an onLoad issued while
            // handling that event finds no held ad and starts a new load instead of returning
            // early.
            destroy();
            onAdClosedEvent(getAdID());


        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (LOG_FLAG)
                Log.d(TAG, "|GP|发放奖励|" + getAdID() + "|" + rewardItem.getType() + "|" + rewardItem.getAmount());
            Log.e("hippo_sdk", "AdmobRewardedVideo|onRewarded|1" + rewardItem.getType() + "|" + rewardItem.getAmount() );


            // The reward is reported as one string joined by bars; for an ad id abc, reward type
            // coins and amount 10 the argument is abc|coins|10.
            onVideoPlayEnd(getAdID() + "|" + rewardItem.getType() + "|" + rewardItem.getAmount());
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (LOG_FLAG)
                Log.d(TAG, "|GP|点击广告|" + getAdShowType() + "|" + getAdID());
            onAdClickedEvent(getAdID());
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // The error code only selects the log message; every case then destroys the ad and
            // reports the same code to the base class.
            if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                Logger.e("Admob RewardVideo  FailedToLoad: internal error");
            } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                Logger.e("Admob RewardVideo  FailedToLoad: request is invalid");
            } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                Logger.e("Admob  RewardVideo FailedToLoad: no network");
            } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                Logger.e("Admob RewardVideo  FailedToLoad: no fill");
            } else {
                Logger.e("Admob RewardVideo  FailedToLoad: unknown，errorCode:" + errorCode);
            }
            destroy();
            onAdErrorEvent(errorCode, "onAdFailedToLoad");
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e("hippo_sdk", "AdmobRewardedVideo|onRewardedVideoCompleted|2");

        }
    };


    @Override
    public void notifyToData(Object obj) {

    }

    @Override
    public void onLoad(String unitId, int showType) {
        // While an ad is held, repeated onLoad calls do nothing and their unitId is ignored until
        // destroy clears the field.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
            mRewardedVideoAd.setRewardedVideoAdListener(listener);
            if (!mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
                if (LOG_FLAG)
                    Logger.d(TAG, "|GP|开始加载:" + getAdShowType() + "|" + getAdID());
            }
        }
    }

    @Override
    public void onAttachToScreen(Context context) {
        // The ad is shown only once it has loaded; before that the call does nothing and no event
        // is raised.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Releases the SDK ad with the context and nulls the static field, which lets the next onLoad
     * start a new load.
     */
    private void destroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(mContext);
            mRewardedVideoAd = null;
        }
    }

    /**
     * Detaching leaves the ad in place; only closing or a failed load clears it.
     */
    @Override
    public void detachAd() {

    }
}
