/*
 * Wraps the ad SDK in static methods that a game or app calls by placement id. The init methods
 * start the SDK and optionally report the result to the caller and to analytics. Each initXxxAd
 * method creates one ad object, attaches a listener that relays SDK events to the single
 * registered SimpletonListener and sends analytics events, starts a load, and stores the object in
 * a per-type map keyed by the id. The show, hide, style and isLoaded methods only act on an ad
 * object after an initXxxAd call has stored one for that id. All state is static, so every caller
 * shares the same ads, listener and scene.
 */
package com.dralelix.ads.simple;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.dralelix.ads.BannerAdListener;
import com.dralelix.ads.FloatVideoAdListener;
import com.dralelix.ads.HippoBannerAd;
import com.dralelix.ads.HippoFloatVideoAd;
import com.dralelix.ads.HippoInterstitialAd;
import com.dralelix.ads.HippoNativeAd;
import com.dralelix.ads.HippoRewardedVideoAd;
import com.dralelix.ads.HippoSDKInitListener;
import com.dralelix.ads.HippoSdk;
import com.dralelix.ads.InterstitialAdListener;
import com.dralelix.ads.NativeAdListener;
import com.dralelix.ads.RewardedVideoAdListener;
import com.dralelix.ads.SdkListener;
import com.dralelix.ads.extra.AdsExtraConfig;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.analytics.UmengAnalticsImpl;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 是对HippoSDK的封装
 */
public class Simpleton {
    /**
     * The five maps stay null until the first initXxxAd call of their type creates them. Every
     * reader checks for null first, so calling a show or hide method before any init is a silent
     * no-op for the ad itself.
     */
    private static Map<String, HippoRewardedVideoAd> videos;
    private static Map<String, HippoInterstitialAd> inters;
    private static Map<String, HippoBannerAd> banners;
    private static Map<String, HippoNativeAd> natives;
    private static Map<String, HippoFloatVideoAd> floatVideos;
    /**
     * hideBannerAd adds an id here and showBannerAd removes one occurrence. Because add does not
     * check for duplicates, hide, hide, show leaves one copy of the id.
     */
    private static List<String> bannerReShows = new ArrayList(3);
    /**
     * Public and mutable. showBannerAd adds an id once, so one hideBannerAd removes it.
     */
    public static List<String> currentShowBanner = new ArrayList<String>(3);
    /**
     * Only one listener is held, and a later setSimpletonListener call replaces it. Every SDK
     * callback checks it for null, so with no listener set, events still go to analytics and the
     * log.
     */
    private static SimpletonListener mListener;
    /**
     * Read in the banner onAdLoaded callback at the moment each load finishes. When false, a
     * freshly loaded banner is hidden at once and only appears after showBannerAd calls reShow.
     */
    public static boolean isUnity3DProject = false;

    /**
     * The ad callbacks read this field when an event fires, not when the ad was created. Setting
     * or replacing the listener after the ads are initialised therefore still takes effect for
     * them.
     */
    public static void setSimpletonListener(SimpletonListener listener) {
        mListener = listener;
    }

    /**
     * Only switches Logger output on. Nothing in this class switches it back off.
     */
    public static void logMode() {
        Logger.enabled = true;
    }

    /**
     * The SDK listener is registered before the three-argument init starts the SDK, so it is in
     * place when the SDK reports the result. initListener may be null. On either outcome an
     * "hp_sdk_int" event is sent with a status, and on failure the message is added to the event
     * and logged as an error.
     */
    public static void init(Context context, String appId, final String appKey, final HippoSDKInitListener initListener) {
        HippoSdk.setSdkListener(new SdkListener() {
            public void onLoadSuccess() {
                if (initListener != null) {
                    initListener.onInitSuccess();
                }

                Map map = new HashMap();
                map.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_int", map);
            }

            public void onLoadFailed(String message) {
                if (initListener != null) {
                    initListener.onInitFailed(message);
                }

                Map map = new HashMap();
                map.put("status", "failed");
                map.put("message", message);
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_int", map);
                Log.e("hippo_sdk", "hippoSDK init failed" + '\uff1a' + message);
            }
        });
        init(context, appId, appKey);
    }

    /**
     * Starts the SDK with a fixed fourth argument. This overload registers no SDK listener, so the
     * caller learns the init result only if an SDK listener was set elsewhere.
     */
    public static void init(Context context, String appId, String appKey) {
        HippoSdk.init(context, appId, appKey, "gp");
    }

    /**
     * The maps are checked in the order banner, interstitial, rewarded video, float video, and the
     * first one holding the id decides. For example, an id stored in both banners and videos
     * returns the banner's isload(). Every path sends one "hp_sdk_ad_check" event. An unknown id,
     * or no maps yet, gives false with adType "all". The natives map is not consulted, so an id
     * only in natives returns false.
     */
    public static boolean isLoaded(String hippoPlacementId) {
        Map map = new HashMap();
        if (banners != null && banners.containsKey(hippoPlacementId)) {
            boolean bannerLoaded = banners.get(hippoPlacementId).isload();
            map.put("adType", "banner");
            map.put("isLoaded", bannerLoaded ? "true" : "false");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_check", map);
            return bannerLoaded;
        } else if (inters != null && inters.containsKey(hippoPlacementId)) {
            boolean interLoaded = inters.get(hippoPlacementId).isload();
            map.put("adType", "interest");
            map.put("isLoaded", interLoaded ? "true" : "false");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_check", map);
            return interLoaded;
        } else if (videos != null && videos.containsKey(hippoPlacementId)) {
            boolean videoLoaded = videos.get(hippoPlacementId).isload();
            map.put("adType", "reward");
            map.put("isLoaded", videoLoaded ? "true" : "false");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_check", map);
            return videoLoaded;
        } else if (floatVideos != null && floatVideos.containsKey(hippoPlacementId)) {
            boolean floatVideoLoaded = floatVideos.get(hippoPlacementId).isload();
            map.put("adType", "native-float-video");
            map.put("isLoaded", floatVideoLoaded ? "true" : "false");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_check", map);
            return floatVideoLoaded;
        } else {
            map.put("adType", "all");
            map.put("isLoaded", "false");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_check", map);
            return false;
        }
    }

    /**
     * The listener bodies are empty. Unlike the other ad types, native events never reach
     * mListener or analytics, and a failed load is not retried.
     */
    public static void initNativeAd(final String hippoPlacementId) {
        HippoNativeAd nativeAd = new HippoNativeAd(hippoPlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            public void onAdLoaded() {
            }

            public void onAdError(int code, String message) {
            }

            public void onAdClick() {
            }
        });
        nativeAd.load();
        // The map is created on first use. Putting the same id again replaces the stored object in
        // the map, but the earlier ad object is still the one its own listener and any scheduled
        // retry refer to.
        if (natives == null) {
            natives = new ConcurrentHashMap(3);
        }

        natives.put(hippoPlacementId, nativeAd);
    }

    /**
     * Sends "hp_sdk_ad_toload" before creating the banner. The listener captures both the id and
     * the ad object, so reloads and callbacks always refer to this particular instance.
     */
    public static void initBannerAd(final String hippoPlacementId){
        HashMap map = new HashMap();
        map.put("adType", "banner");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", map);
        final HippoBannerAd bannerAd = new HippoBannerAd(hippoPlacementId);
        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdShow() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdShown("banner", hippoPlacementId);
                }
            }

            @Override
            public void onAdLoaded() {
                Log.d(Logger.TAG, "HippoAds Banner is loaded, hippoPlacementId: " + hippoPlacementId);
                Logger.logInfo("Simpleton isUnity3DProject is " + isUnity3DProject);
                // Outside Unity3D projects, a banner that has just loaded is hidden straight away.
                // It then waits until showBannerAd calls reShow on it. Retried loads go through
                // here too, so each successful reload is hidden again.
                if (!Simpleton.isUnity3DProject) {
                    bannerAd.hideBanner();
                }

                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadSucceed("banner", hippoPlacementId);
                }

                HashMap loadMap = new HashMap();
                loadMap.put("adType", "banner");
                loadMap.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
            }

            @Override
            public void onAdError(int code, String message) {
                if (Simpleton.mListener != null) {
                    // The second argument is the SDK error message, not the placement id. The
                    // listener cannot tell which banner id failed from this call alone.
                    Simpleton.mListener.onAdLoadError("banner", message);
                }

                HashMap loadMap = new HashMap();
                loadMap.put("adType", "banner");
                loadMap.put("status", "failed");
                loadMap.put("message", message);
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                Logger.log("hippo_sdk", "Simpleton add a delayed task to reload banner, id=" + hippoPlacementId);
                // Each failure schedules one reload after reLoadInterval seconds. For example, an
                // interval of 30 gives a delay of 30 * 1000L = 30000 ms. The long literal keeps
                // the product in long arithmetic, so an int interval cannot overflow. Because
                // every failed retry lands here again, reloading repeats each interval until a
                // load succeeds.
                TaskExecutor.executeDelayed(new Runnable() {
                    public void run() {
                        bannerAd.load();
                        Map retryMap = new HashMap();
                        retryMap.put("adType", "banner");
                        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_retry_toload", retryMap);
                    }
                }, AdsExtraConfig.getInstance().reLoadInterval * 1000L);
            }

            @Override
            public void onAdClick() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClicked("banner", hippoPlacementId);
                }

            }

        });
        // The load starts before the object is put into the map. Until the put, isLoaded reports
        // false for this id.
        bannerAd.load();
        if (banners == null) {
            banners = new ConcurrentHashMap(3);
        }

        banners.put(hippoPlacementId, bannerAd);
    }

    /**
     * Follows the same pattern as the banner. It differs in adding an onAdClose callback that
     * reloads, and a loaded float video is not hidden automatically.
     */
    public static void initFloatVideoAd(final String hippoPlacementId) {
        HashMap map = new HashMap();
        map.put("adType", "native-float-video");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", map);
        final HippoFloatVideoAd hippoFloatVideoAd = new HippoFloatVideoAd(hippoPlacementId);
        hippoFloatVideoAd.setListener(new FloatVideoAdListener() {
            @Override
            public void onAdShow() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdShown("native-float-video", hippoPlacementId);
                }
            }

            @Override
            public void onAdLoaded() {
                Log.d(Logger.TAG, "HippoAds FloatVideo is loaded, hippoPlacementId: " + hippoPlacementId);

                HashMap loadMap = new HashMap();
                loadMap.put("adType", "native-float-video");
                loadMap.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadSucceed("native-float-video", hippoPlacementId);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                HashMap loadMap = new HashMap();
                loadMap.put("adType", "native-float-video");
                loadMap.put("status", "failed");
                loadMap.put("message", message);
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadError("native-float-video", message);
                }

                // This uses the same delayed retry as the banner, but the retry event is sent
                // before load() here rather than after.
                TaskExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap retryMap = new HashMap();
                        retryMap.put("adType", "native-float-video");
                        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_retry_toload", retryMap);
                        hippoFloatVideoAd.load();
                    }
                }, AdsExtraConfig.getInstance().reLoadInterval * 1000L);
            }

            @Override
            public void onAdClose() {
                // On close, "hp_sdk_ad_toload" is sent and a new load is started. The next show
                // therefore has a fresh ad loading without the caller calling init again.
                HashMap closeMap = new HashMap();
                closeMap.put("adType", "native-float-video");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", closeMap);
                Logger.log(Logger.TAG, "Simpleton initFloatVideoAd onAdClose ");
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClosed("native-float-video", hippoPlacementId);
                }

                hippoFloatVideoAd.load();
            }

            @Override
            public void onAdClick() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClicked("native-float-video", hippoPlacementId);
                }
            }
        });
        hippoFloatVideoAd.load();
        if (floatVideos == null) {
            floatVideos = new ConcurrentHashMap(3);
        }

        Logger.log("Simpleton initFloatVideoAd hippoFloatVideoAd : " + hippoFloatVideoAd.toString());
        floatVideos.put(hippoPlacementId, hippoFloatVideoAd);
    }

    /**
     * Interstitials are tagged with the adType string "interest" in every analytics event, report
     * and listener call. isLoaded and showInterstitialAd use that same string.
     */
    public static void initInterstitialAd(final String hippoPlacementId) {
        HashMap map = new HashMap();
        map.put("adType", "interest");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", map);
        final HippoInterstitialAd interstitialAd = new HippoInterstitialAd(hippoPlacementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onAdShow() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdShown("interest", hippoPlacementId);
                }

            }

            public void onAdLoaded() {
                HashMap loadMap = new HashMap();
                loadMap.put("adType", "interest");
                loadMap.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                Log.d(Logger.TAG, "HippoAds InterstitialAd is Loaded hippoPlacementId" + '\uff1a' + hippoPlacementId);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadSucceed("interest", hippoPlacementId);
                }

            }

            public void onAdError(int code, String message) {
                HashMap loadMap = new HashMap();
                loadMap.put("adType", "interest");
                loadMap.put("status", "failed");
                loadMap.put("message", message);
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadError("interest", message);
                }

                Logger.log("hippo_sdk", "Simpleton add a delayed task to reload interstitial, id=" + hippoPlacementId);
                // Each failed load is retried after reLoadInterval seconds, and a failed retry
                // schedules the next one.
                TaskExecutor.executeDelayed(new Runnable() {
                    public void run() {
                        HashMap retryMap = new HashMap();
                        retryMap.put("adType", "interest");
                        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_retry_toload", retryMap);
                        Logger.log("hippo_sdk", "Simpleton ready to do task about reload interstitial, id=" + hippoPlacementId);
                        interstitialAd.load();
                    }
                }, AdsExtraConfig.getInstance().reLoadInterval * 1000L);
            }

            public void onAdClick() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClicked("interest", hippoPlacementId);
                }

            }

            public void onAdClose() {
                HashMap closeMap = new HashMap();
                closeMap.put("adType", "interest");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", closeMap);
                Logger.log(Logger.TAG, "Simpleton InterstitialAd onAdClose ");
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClosed("interest", hippoPlacementId);
                }

                // The interstitial reloads after every close, after mListener.onAdClosed has run.
                // The caller never reloads it manually.
                interstitialAd.load();
            }
        });
        interstitialAd.load();
        if (inters == null) {
            inters = new ConcurrentHashMap(3);
        }

        inters.put(hippoPlacementId, interstitialAd);
    }

    public static void initRewardedVideoAd(final String hippoPlacementId) {
        HashMap map = new HashMap();
        map.put("adType", "reward");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", map);
        // Unlike the other types, the ad object comes from getInstance rather than a constructor.
        // The listener set here is the one that handles its events from now on.
        final HippoRewardedVideoAd videoAd = HippoRewardedVideoAd.getInstance(hippoPlacementId);
        videoAd.setAdListener(new RewardedVideoAdListener() {
            public void onAdShow() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdShown("reward", hippoPlacementId);
                }

            }

            public void onAdLoaded() {
                HashMap loadMap = new HashMap();
                loadMap.put("adType", "reward");
                loadMap.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                Log.d(Logger.TAG, "HippoAds RewardedVideoAd is Loaded hippoPlacementId" + '\uff1a' + hippoPlacementId);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadSucceed("reward", hippoPlacementId);
                }

            }

            public void onAdError(int code, String message) {
                HashMap loadMap = new HashMap();
                loadMap.put("adType", "reward");
                loadMap.put("status", "failed");
                loadMap.put("message", message);
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_load", loadMap);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdLoadError("reward", message);
                }

                Logger.log("hippo_sdk", "Simpleton add a delayed task to reload reward video, id=" + hippoPlacementId);
                TaskExecutor.executeDelayed(new Runnable() {
                    public void run() {
                        HashMap retryMap = new HashMap();
                        retryMap.put("adType", "reward");
                        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_retry_toload", retryMap);
                        videoAd.load();
                    }
                }, AdsExtraConfig.getInstance().reLoadInterval * 1000L);
            }

            public void onAdClick() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClicked("reward", hippoPlacementId);
                }

            }

            // Playback start is not forwarded. The caller hears about a rewarded video through
            // onAdShown and then onVideoCompleteRewarded.
            public void onVideoPlayStart() {
            }

            // Only the placement id is forwarded, with no reward amount or type. A caller that
            // grants rewards should do so here, not in onAdClosed.
            public void onVideoReward() {
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onVideoCompleteRewarded(hippoPlacementId);
                }

            }

            public void onAdClose() {
                HashMap closeMap = new HashMap();
                closeMap.put("adType", "reward");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toload", closeMap);
                if (Simpleton.mListener != null) {
                    Simpleton.mListener.onAdClosed("reward", hippoPlacementId);
                }

                // After every close a new rewarded video starts loading, as with interstitials and
                // float videos.
                videoAd.load();
            }
        });
        videoAd.load();
        if (videos == null) {
            videos = new ConcurrentHashMap(3);
        }

        videos.put(hippoPlacementId, videoAd);
    }

    /** @deprecated */
    @Deprecated
    public static void showBannerAd(String hippoPlacementId) {
        // Reuses whatever scene the most recent show call of any ad type stored in
        // ReportManager.HIPPO_ADSCENE.
        showBannerAd(hippoPlacementId, ReportManager.HIPPO_ADSCENE);
    }

    /**
     * The scene is written to a global in ReportManager before reporting, so it also becomes the
     * default for the deprecated overloads and later reports. The "hp_sdk_ad_toshow" event and the
     * "toShow" report are sent even when no banner exists for the id.
     */
    public static void showBannerAd(String hippoPlacementId, String adScene) {
        ReportManager.HIPPO_ADSCENE = adScene;
        HashMap map = new HashMap();
        map.put("adType", "banner");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toshow", map);
        if (!currentShowBanner.contains(hippoPlacementId)) {
            currentShowBanner.add(hippoPlacementId);
        }
        Logger.log(Logger.TAG, "upload toShowBanner hippoAdId" + hippoPlacementId);
        ReportManager.report(1, "hippo", "banner", hippoPlacementId, hippoPlacementId, "toShow", ReportManager.HIPPO_ADSCENE);
        // bannerReShows and reShow are touched only when a banner object exists. Calling show
        // before initBannerAd records the id in currentShowBanner and reports it, but shows
        // nothing.
        if (banners != null && banners.get(hippoPlacementId) != null) {
            bannerReShows.remove(hippoPlacementId);
            banners.get(hippoPlacementId).reShow();
        }

    }

    /**
     * The id leaves currentShowBanner even if no banner exists for it. bannerReShows and
     * hideBanner are only touched when one does.
     */
    public static void hideBannerAd(String hippoPlacementId) {
        currentShowBanner.remove(hippoPlacementId);
        if (banners != null && banners.get(hippoPlacementId) != null) {
            bannerReShows.add(hippoPlacementId);
            banners.get(hippoPlacementId).hideBanner();
        }

    }

    /**
     * The coordinates are passed through unchanged. The call is silently ignored when no float
     * video is stored for the id.
     */
    public static void setFloatVideoStyle(String hippoPlacementId, float x, float y) {
        Logger.log(Logger.TAG, "Simpleton setFloatVideoStyle hippoPlacementId:" + hippoPlacementId + ", inters != null ?:" + (floatVideos != null) + ", floatVideos.get(hippoPlacementId) != null ?:" + (floatVideos != null && floatVideos.get(hippoPlacementId) != null));
        if (floatVideos != null && floatVideos.get(hippoPlacementId) != null) {
            floatVideos.get(hippoPlacementId).setFloatVideoStyle(x, y);
        }

    }

    /**
     * The rectangle values go to the float video unchanged, in left, top, width, height order.
     * Without a stored float video for the id, only the log line runs.
     */
    public static void setFloatVideoRect(String hippoPlacementId, int left, int top, int width, int height) {
        Logger.log(Logger.TAG, "Simpleton setFloatVideoRect hippoPlacementId:" + hippoPlacementId + ", inters != null ?:" + (floatVideos != null) + ", floatVideos.get(hippoPlacementId) != null ?:" + (floatVideos != null && floatVideos.get(hippoPlacementId) != null));
        if (floatVideos != null && floatVideos.get(hippoPlacementId) != null) {
            floatVideos.get(hippoPlacementId).setFloatVideoRect(left, top, width, height);
        }

    }

    /**
     * No overload without a scene exists for float videos. Like the other show methods, this
     * stores the scene globally and reports "toShow" before checking whether the ad exists.
     */
    public static void showFloatVideoAd(String hippoPlacementId, String adScene) {
        ReportManager.HIPPO_ADSCENE = adScene;
        HashMap map = new HashMap();
        map.put("adType", "native-float-video");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toshow", map);
        Logger.log(Logger.TAG, "Simpleton showFloatVideoAd hippoPlacementId:" + hippoPlacementId + ", inters != null ?:" + (floatVideos != null) + ", floatVideos.get(hippoPlacementId) != null ?:" + (floatVideos != null && floatVideos.get(hippoPlacementId) != null));
        ReportManager.report(1, "hippo", "native-float-video", hippoPlacementId, hippoPlacementId, "toShow", ReportManager.HIPPO_ADSCENE);
        if (floatVideos != null && floatVideos.get(hippoPlacementId) != null) {
            // Logs whether the caller is on the main thread, since show() runs on whatever thread
            // called this method.
            Logger.log(Logger.TAG, "CurrentThread:" + Thread.currentThread() + ",is MainThread:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
            floatVideos.get(hippoPlacementId).show();
        }
    }

    /**
     * Unlike hideBannerAd, this sends no analytics and keeps no record of the hidden id.
     */
    public static void hideFloatVideoAd(String hippoPlacementId) {
        if (floatVideos != null && floatVideos.get(hippoPlacementId) != null) {
            floatVideos.get(hippoPlacementId).hide();
        }
    }

    /** @deprecated */
    @Deprecated
    public static void showInterstitialAd(String hippoPlacementId) {
        showInterstitialAd(hippoPlacementId, ReportManager.HIPPO_ADSCENE);
    }

    /**
     * show() is called without checking isLoaded first. Callers that need to know in advance
     * should call isLoaded(hippoPlacementId).
     */
    public static void showInterstitialAd(String hippoPlacementId, String adScene) {
        ReportManager.HIPPO_ADSCENE = adScene;
        HashMap map = new HashMap();
        map.put("adType", "interest");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toshow", map);
        Logger.log(Logger.TAG, "upload toShowInterstitial hippoAdId" + hippoPlacementId);
        Logger.log(Logger.TAG, "Simpleton showInterstitialAd hippoPlacementId=" + hippoPlacementId + ", " + (inters != null) + ", " + (inters != null && inters.get(hippoPlacementId) != null));
        ReportManager.report(1, "hippo", "interest", hippoPlacementId, hippoPlacementId, "toShow", ReportManager.HIPPO_ADSCENE);
        if (inters != null && inters.get(hippoPlacementId) != null) {
            inters.get(hippoPlacementId).show();
        }

    }

    /** @deprecated */
    @Deprecated
    public static void showVideoAd(String hippoPlacementId) {
        showVideoAd(hippoPlacementId, ReportManager.HIPPO_ADSCENE);
    }

    /**
     * Stores the scene, sends the "hp_sdk_ad_toshow" event and the "toShow" report, and then shows
     * the stored rewarded video if one exists.
     */
    public static void showVideoAd(String hippoPlacementId, String adScene) {
        ReportManager.HIPPO_ADSCENE = adScene;
        HashMap map = new HashMap();
        map.put("adType", "reward");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_toshow", map);
        Logger.log(Logger.TAG, "Simpleton showVideoAd hippoPlacementId:" + hippoPlacementId + ", " + (videos != null) + ", " + (videos != null && videos.get(hippoPlacementId) != null));
        Logger.log(Logger.TAG, "Simpleton upload toShowVideo hippoAdId" + hippoPlacementId);
        ReportManager.report(1, "hippo", "reward", hippoPlacementId, hippoPlacementId, "toShow", ReportManager.HIPPO_ADSCENE);
        if (videos != null && videos.get(hippoPlacementId) != null) {
            videos.get(hippoPlacementId).show();
        }

    }

    public static void hippoSDKELog(String message) {
        Logger.log(Logger.TAG, message);
    }

    /**
     * Pass-throughs to the analytics implementation, one for the caller's resume and one for its
     * pause.
     */
    public static void onUmengResume(Context context) {
        UmengAnalticsImpl.onUmengResume(context);
    }

    public static void onUmengPause(Context context) {
        UmengAnalticsImpl.onUmengPause(context);
    }

    /**
     * There is no way back to false through this method. Banners that finish loading before this
     * call are still hidden by the non-Unity branch.
     */
    public static void setUnity3DProject() {
        isUnity3DProject = true;
    }
}
