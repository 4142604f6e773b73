package com.dralelix.ads.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralelix.ads.extra.AdsExtraConfig;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：广告实现基类。One platform unit of a placement: the platform code loads and shows it and
 * raises the public events below, which are reported (analytics and ReportManager) and passed to
 * the placement's listener.
 * <p>
 * Loading state: 0 idle, 1 loading, 3 failed, 4 loaded. A load slower than
 * AdsExtraConfig.timeout seconds fails with "load_timeout"; a loaded ad left unused for
 * AdsExtraConfig.expired seconds goes back to idle and is reported expired; 0 turns either off.
 */
public abstract class AbsBaseAdRealize {
    protected Context mContext;
    /** The platform's unit id. */
    protected String mCurrentAdID;
    protected String mPlatformType;
    protected int mLoadingState = 0;
    public boolean hasUsed;

    private final String adShowType;
    private String placementId;
    private InsideAdEventListener eventListener;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private final Runnable loadTimeout = new Runnable() {
        @Override
        public void run() {
            onAdErrorEvent(0, "load_timeout");
        }
    };

    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            if (mLoadingState == 4 && !hasUsed) {
                mLoadingState = 0;
                if (eventListener != null) {
                    eventListener.onExpried(mCurrentAdID, adShowType, "ad expired");
                }
            }
        }
    };

    public AbsBaseAdRealize(String adShowType, String platformType) {
        this.adShowType = adShowType;
        this.mPlatformType = platformType;
    }

    public void init(Context context, String unitId) {
        mContext = context;
        mCurrentAdID = unitId;
    }

    public void setAdEventListener(String placementId, InsideAdEventListener listener) {
        this.placementId = placementId;
        this.eventListener = listener;
    }

    public String getAdID() {
        return mCurrentAdID;
    }

    public String getAdShowType() {
        return adShowType;
    }

    public int getAdLoadstate() {
        return mLoadingState;
    }

    /**
     * Starts a load from the worker pool; the platform's onLoad runs on the main thread.
     */
    public void preLoad(String placementId, final String unitId, final int mode) {
        this.placementId = placementId;
        hasUsed = false;
        mLoadingState = 1;
        timerHandler.removeCallbacks(expiry);
        startTimer(loadTimeout, AdsExtraConfig.getInstance().timeout);
        Logger.log(1014, mPlatformType, adShowType);
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoad(unitId, mode);
            }
        });
    }

    /** Marks the ad as shown; it stays loaded. */
    public void used() {
        hasUsed = true;
    }

    public void attachToScreen(String impressionId, Context context) {
        onAttachToScreen(context);
    }

    public void detachAd() {
        detachTimers();
    }

    public void onAdLoadFinishEvent(String adId) {
        mLoadingState = 4;
        timerHandler.removeCallbacks(loadTimeout);
        startTimer(expiry, AdsExtraConfig.getInstance().expired);
        sendLoadEvent("sucess", "");
        report("load");
        if (eventListener != null) {
            eventListener.onLoad(adShowType, adId);
        }
    }

    public void onAdErrorEvent(int code, String msg) {
        mLoadingState = 3;
        detachTimers();
        sendLoadEvent("failed", msg);
        if (eventListener != null) {
            eventListener.onError(code, msg, adShowType, mCurrentAdID);
        }
    }

    public void onAdShowedEvent(String adId) {
        sendEvent(AnalyticsManager.EVENT_HP_SDK_AD_SHOW);
        report("show");
        if (eventListener != null) {
            eventListener.onShow(adShowType, adId);
        }
    }

    public void onAdClickedEvent(String adId) {
        sendEvent(AnalyticsManager.EVENT_HP_SDK_AD_CLICKED);
        report("click");
        if (eventListener != null) {
            eventListener.onClick(adShowType, adId);
        }
    }

    public void onAdClosedEvent(String adId) {
        sendEvent(AnalyticsManager.EVENT_HP_SDK_AD_CLOSED);
        report("close");
        if (eventListener != null) {
            eventListener.onHide(adShowType, adId);
        }
    }

    public void onVideoPlayStart(String adId) {
        if (eventListener != null) {
            eventListener.onVideoPlayStart(adId);
        }
    }

    public void onVideoPlayEnd(String adId) {
        if (eventListener != null) {
            eventListener.onVideoPlayEnd(adId);
        }
    }

    public abstract void onLoad(String unitId, int mode);

    public abstract void onAttachToScreen(Context context);

    public abstract void notifyToData(Object obj);

    private void detachTimers() {
        timerHandler.removeCallbacks(loadTimeout);
        timerHandler.removeCallbacks(expiry);
    }

    private void startTimer(Runnable timer, long seconds) {
        timerHandler.removeCallbacks(timer);
        if (seconds > 0) {
            timerHandler.postDelayed(timer, seconds * 1000L);
        }
    }

    private void report(String event) {
        ReportManager.report(1, mPlatformType, adShowType, mCurrentAdID, placementId, event, ReportManager.HIPPO_ADSCENE);
    }

    private Map<String, String> eventMap() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", mPlatformType);
        map.put("adType", adShowType);
        return map;
    }

    private void sendLoadEvent(String status, String message) {
        Map<String, String> map = eventMap();
        map.put("status", status);
        map.put("message", message);
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, AnalyticsManager.EVENT_HP_SDK_AD_PLATFORM_LOAD, map);
    }

    private void sendEvent(String event) {
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, event, eventMap());
    }
}
