package com.dralelix.ads;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.InsideAdEventListener;
import com.dralelix.ads.extra.AdsExtraConfig;
import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.log.Logger;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.util.CacheStore;

import java.util.List;

/**
 * Holds one placement's list of ad realizes and turns their events into a single AdListener
 * stream; init runs later on the task executor, not in the constructor.
 */
public class BaseHippoAd {

    private String placementId;

    private AdListener listener;

    private SdkConfig.HippoAdConfig placementConfig;

    private List<AbsBaseAdRealize> realizes;

    String adType;

    private int adIndex;

    int loadMode = 0;

    boolean  loaded = false;

    private long loadLimit = 0;

    // 广告是否依次加载,true依次加载,false同时 (默认：允许多广告同时加载)
    private boolean serial = false;

    private int errorCount = 0;

    private static final String LOAD_NUM_KEY = "load_num";

    /**
     * 86400000 ms, so a day number is epoch millis divided by this, counted in UTC days.
     */
    private static final int MILLIS_PER_DAY = 1000*60*60*24;

    /**
     * Every realize of this placement reports here, so onLoad can fire once per realize that
     * loads.
     */
    private InsideAdEventListener eventListener = new InsideAdEventListener() {
        @Override
        public void onLoad(String showType, String adId) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (!loaded) {
                loaded = true;
            }
        }

        @Override
        public void onClick(String showType, String adId) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onShow(String showType, String adId) {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onHide(String showType, String adId) {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onVideoPlayStart(String adId) {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }

        @Override
        public void onVideoPlayEnd(String adId) {
            if (listener != null) {
                listener.onVideoReward();
            }
        }

        @Override
        public void onError(int code, String errMsg, String adType, String adId) {
            // Counts failures in the current round; only when every realize has failed is the
            // listener told, once.
            errorCount ++;
            if (errorCount == realizes.size()) {
                if (listener != null) {
                    listener.onAdError(code, errMsg);
                }
                loaded = false;
            } else {
                // In serial or banner mode the next realize starts only after the previous one
                // fails; in parallel mode all were started already.
                if (serial || BaseHippoAd.this.adType.equals(AdsConfig.ADS_TYPE_BANNER)) {
                    Logger.debug("on Error to loadNext Run, ad type=" + adType + ", ad id=" + adId + ", errMsg=" + errMsg);
                    TaskExecutor.execute(loadNextRunnable);
                }
            }
        }

        @Override
        public void onExpried(String adId, String showType, String errMsg) {
            // Reports expiry only if no other realize is still loaded and a load had been
            // announced.
            if (findLoadedAd() == null && loaded) {
                if (listener != null) {
                    listener.onAdError(5, errMsg);
                }
                loaded = false;
            }
        }
    };

    /**
     * Each run handles the realize at adIndex and then advances it, so one run per realize walks
     * the list once; runs are serialised, as parallel mode starts them on several pool threads.
     */
    private Runnable loadNextRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            if (realizes.size() > adIndex) {
                Logger.debug(String.format("onLoadNextRun before get: adType=%s, pId=%s, adIndex=%d", adType, placementId, adIndex));
                AbsBaseAdRealize ad = realizes.get(adIndex);
                Logger.debug(String.format("onLoadNextRun after get: adType=%s, adId=%s, adIndex=%d", adType, ad.getAdID(), adIndex));
                // State 4 is the loaded state used by findLoadedAd; a loaded, unused realize is
                // reported without loading again.
                if (ad.getAdLoadstate() == 4 && !ad.hasUsed) {
                    Logger.debug(String.format("onLoadNextRun onLoad Event: adType=%s, adId=%s, adIndex=%d", adType, ad.getAdID(), adIndex));
                    eventListener.onLoad(ad.getAdShowType(), ad.getAdID());
                } else {
                    Logger.debug(String.format("onLoadNextRun befor ad.preLoad: adId=%s, pId=%s, adIndex=%d", adType, ad.getAdID(), adIndex));
                    ad.preLoad(placementId, ad.getAdID(), loadMode);
                }
                Logger.debug(String.format("onLoadNextRun befor incr: adType=%s, adId=%s, adIndex=%d", adType, ad.getAdID(), adIndex));
                adIndex ++;
            }
        }
    };

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A limit of 0 or less disables the daily cap; the check itself also counts this
                // load.
                if (loadLimit > 0) {
                    long loadNum = BaseHippoAd.currentLoadNum();
                    // The count includes the current call, so with a limit of 3 the fourth load is
                    // still allowed and the fifth is refused.
                    if (loadLimit < loadNum) {
                        if (listener != null) {
                            listener.onAdError(6, "Too Much Ad Load In One Day|Num:" + loadNum);
                        }
                        return;
                    }
                }
                if (HippoSdk.getInitState() == HippoSdk.STATE_IDLE) {
                    if (listener != null) {
                        listener.onAdError(-1, "please init sdk");
                    }
                    return;
                }
                if (realizes == null) {
                    if (listener != null) {
                        listener.onAdError(-1, "current ad size 0");
                    }
                    return;
                }
                if (!placementConfig.adType.equals(adType)) {
                    if (listener != null) {
                        listener.onAdError(-1, "placementId type error");
                    }
                    return;
                }
                // 若广告依次加载 或 为banner类型都需要按顺序load,
                // 广告加载的顺序只按照ad在列表中加载顺序
                if (!serial && !adType.equals(AdsConfig.ADS_TYPE_BANNER)) {
                    // Parallel mode queues one run per realize so all start together.
                    int times = realizes.size();
                    for (int index = 0; index < times; index++) {
                        TaskExecutor.execute(loadNextRunnable);
                    }
                } else {
                    TaskExecutor.execute(loadNextRunnable);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onAdError(-2, e.toString());
                }
                AnalyticsManager.errorEvent("error", "HippoAd|load", e);
            }
        }
    };

    /**
     * Initialisation is posted, so a load or listener set right after construction may run before
     * realizes exist.
     */
    BaseHippoAd(final String placementId) {
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                init(placementId);
            }
        });
    }

    public void init(String placementId) {
        this.placementId = placementId;
        this.placementConfig = HippoSdk.getConfig().hippoAds.get(placementId);
        if (placementConfig == null) {
            if (listener != null) {
                listener.onAdError(-2, "placementID is not found");
            }
            return;
        }
        // Realizes report to eventListener, so errorCount and adIndex are shared across them.
        this.realizes = HippoSdk.createAdRealizes(getPlacementID(), placementConfig, eventListener);
        this.serial = AdsExtraConfig.getInstance().serial;
        this.loadLimit = AdsExtraConfig.getInstance().frequency;
    }

    public String getPlacementID() {
        return placementId;
    }

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * 判断广告是否已load好
     *
     * @return true: ad有好 false:ad没有好
     */
    public boolean isload() {
        return findLoadedAd() != null;
    }

    /**
     * 加载广告
     */
    public void load() {
        // Resets the walk and the failure count for a fresh round; calling it while a round runs
        // restarts both.
        adIndex = 0;
        // 初始化每轮load错误广告数量
        errorCount = 0;
        TaskExecutor.post(loadRunnable);
    }

    /**
     * Returns the first realize in list order that is in state 4, or null, logging when none is
     * found.
     */
    AbsBaseAdRealize findLoadedAd() {
        if(realizes != null && realizes.size() > 0) {
            for (AbsBaseAdRealize ad : realizes) {
                if (ad.getAdLoadstate() == 4) {
                    return ad;
                }
            }
        }
        Logger.error(1002, new String[]{"no Loaded Ad: "+ adType });
        return null;
    }

    /**
     * Increments and returns today's counter, clearing yesterday's key so only the last two day
     * keys are touched.
     */
    public static long currentLoadNum() {
        // For example 172800000 ms gives day 2 and key "load_num2".
        long currentTime = System.currentTimeMillis() / MILLIS_PER_DAY;
        String key = LOAD_NUM_KEY+ currentTime;
        long updated = CacheStore.getInstance(AppContextHolder.getContext()).getLong(key) + 1;
        CacheStore.getInstance(AppContextHolder.getContext()).putLong(key, updated);
        String preKey = LOAD_NUM_KEY + (currentTime - 1);
        long preUpdated = CacheStore.getInstance(AppContextHolder.getContext()).getLong(preKey);
        if (preUpdated != 0) {
            CacheStore.getInstance(AppContextHolder.getContext()).putLong(preKey, 0L);
        }
        return updated;
    }
}
