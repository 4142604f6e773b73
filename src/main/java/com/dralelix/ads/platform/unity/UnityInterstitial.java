package com.dralelix.ads.platform.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;
import com.unity3d.ads.UnityAds;

/**
 * Single interstitial realization over Unity Ads. getInstance creates the one instance and records
 * the app ID on the first call only. init starts the SDK once, with the shared listener, if the
 * stored context is an Activity. onLoad registers the placement with the listener, then reports
 * success at once if the SDK is ready. Otherwise it arms a 30-second timeout that reports
 * load_timeout unless onUnityAdsReady cancels it first.
 */
public class UnityInterstitial extends AbsBaseAdRealize {
    @SuppressLint("StaticFieldLeak")
    private static UnityInterstitial sUnityInterstitial;
    private static String mAppID, mID;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final static int LOAD_TIME_OUT = 30000;
    private static String TAG = "hippo_sdk";
    private static boolean isLOG = Logger.enabled;
    /**
     * This flag covers this class only; the rewarded video keeps its own, so each class can call
     * UnityAds.initialize once.
     */
    private static boolean isInit = false;

    @Override
    public void init(Context context, String appID) {
        super.init(context, appID);
        if (!isInit) {
            if (mContext instanceof Activity) {
                // The app ID used is the one saved by getInstance, not the appID argument.
                UnityAds.initialize((Activity) mContext, mAppID, UnityAdListener.getInstance(this));
                isInit = true;
            } else {
                if (isLOG) {
                    Logger.i(TAG, "Unity初始化失败" + mContext + "不是Acitivty");
                }
            }
        }
    }

    private UnityInterstitial(String adsType, String platform) {
        super(adsType, platform);
    }

    /**
     * Later calls return the existing instance and ignore all three arguments.
     */
    static UnityInterstitial getInstance(String adsType, String platform, String AppID) {
        if (sUnityInterstitial == null) {
            mAppID = AppID;
            sUnityInterstitial = new UnityInterstitial(adsType, platform);
        }
        return sUnityInterstitial;
    }

    @Override
    public void onAttachToScreen(Context cxt) {
        Logger.v("UnityAds onAttachToScreen id: " + mID);
        // If the placement is not ready or cxt is not an Activity, nothing is shown and no
        // callback fires.
        if (UnityAds.isReady(mID)) {
            if (cxt instanceof Activity) {
                // The flag is cleared before show so that the listener sends start, finish and
                // click events here.
                UnityAdListener.isRewardedVideoAd = false;
                UnityAds.show((Activity) cxt, mID);
            }
        }
    }

    @Override
    public void onLoad(String id, int mode) {
        UnityAdListener.sUnityInterstitialAdIds.add(id);
        Logger.i(Logger.TAG, "UnityAds is onload interstitial id=" + id);
        mID = id;
        // Cancelling first keeps at most one timeout pending when onLoad is called repeatedly.
        mainHandler.removeCallbacks(timeoutRunnable);
        if (UnityAds.isReady(id)) {
            Logger.d("UnityAds ADs 加载成功，adsType is Interstitial, placementId is " + id);
            onAdLoadFinishEvent(id);
        } else {
            Logger.i(Logger.TAG, "UnityAds interstitial load timeout id=" + id);
            mainHandler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        }

    }

    @Override
    public void detachAd() {

    }

    @Override
    public void notifyToData(Object o) {

    }

    /**
     * Static and posted on the main looper, so one pending timeout is shared by all loads; it
     * reports error code 0 through the singleton.
     */
    public static Runnable timeoutRunnable = new Runnable() {
        public void run() {
            Logger.w(Logger.TAG, "UnityAds InterstitialAd retry load");
            sUnityInterstitial.onAdErrorEvent(0, "load_timeout");
        }
    };
}
