/*
 * Initializes an ad SDK in stages, keeping all of its state in static fields that several threads
 * share. init stores the keys and channel, works out the Application from an Activity or
 * Application context, registers a connectivity receiver and runs initConfigTask on TaskExecutor.
 * requestSdkConfig sends a resource request and an ad-position request in parallel; once both
 * answers are in, it fills SdkConfig and calls configCallback.onRequestSuccess. That callback sets
 * up debug logging, loads analytics and then builds one BaseAdEnginer per configured platform into
 * engines, dropping ad references whose platform got no engine, before setting initState to
 * STATE_SUCCESS. createAdRealizes later turns an ad position's references into initialized ad
 * objects through those engines.
 */
package com.dralelix.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.SdkConfig.AdReference;
import com.dralelix.ads.SdkConfig.HippoAdConfig;
import com.dralelix.ads.SdkConfig.PlatformConfig;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.BaseAdEnginer;
import com.dralelix.ads.base.InsideAdEventListener;
import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.network.request.AdsRequest;
import com.dralelix.ads.network.request.ResourceRequest;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.analytics.AnalyticsLoader;
import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.report.DebugConfigurator;
import com.dralelix.report.DebugMode;
import com.dralelix.dex.DexLoader;
import com.dralelix.log.Logger;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.util.AnalyticsSdkDetector;
import com.dralelix.util.CacheStore;
import com.dralelix.util.DataCodec;
import com.dralelix.util.GoogleAdIdHelper;
import com.dralelix.util.NetworkUtil;
import com.dralelix.util.ReflectUtil;
import com.dralelix.util.ManifestUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only entry point: callers use init, setSdkListener, getInitState and createAdRealizes,
 * and the private stages run in the order described by the callbacks below.
 */
public class HippoSdk {
    public static final int VERSION_CODE = 2203;
    public static final String VERSION_NAME = "2.2.3";
    /**
     * Used only as the initial capacity of the engines map, not as a limit; more platforms than
     * this still fit.
     */
    private static final int MAX_ENGINE_COUNT = 5;

    /**
     * initState goes IDLE to INITIALIZING, then SUCCESS or FAILED. init acts only from IDLE, and
     * retryInitIfNeeded reruns the config task from FAILED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    private static final int CONFIG_TIMEOUT_MS = 30 * 1000;
    /**
     * Class and field names that initFromHardcode reads by reflection through
     * ReflectUtil.getStaticField.
     */
    private static final String HARDCODE_CONFIG_CLASS = "com.dralelix.ads.HardcodeSdkConfig.class";
    private static final String HARDCODE_RES_FIELD = "STRING_RES";
    private static final String HARDCODE_ADS_FIELD = "STRING_ADS";

    /**
     * Bound once when the class loads. The request and cache paths write through
     * SdkConfig.getInstance(), while this class reads platforms, ads and analytics settings
     * through this reference.
     */
    private static SdkConfig config = SdkConfig.getInstance();
    private static int initState = STATE_IDLE;
    /**
     * Built in initSdk and keyed by platform name. It is filled on the config callback thread and
     * read by createRealize, so it is a ConcurrentHashMap.
     */
    private static Map<String, BaseAdEnginer> engines;
    private static String appKey;
    private static String appSecret;
    private static String appChannel;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Only needed to load analytics; initAnalytics sets it back to null after a successful load.
     */
    private static Application application;
    private static SdkListener sdkListener = null;

    /**
     * Counts connectivity broadcasts. Registering for the sticky CONNECTIVITY_ACTION delivers the
     * current state at once, so the first event is not treated as a change.
     */
    private static int networkChangeCount = 0;


    private static void setAppKeys(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void setSdkListener(SdkListener listener) {
        sdkListener = listener;
    }

    private static void setAppChannel(String appchannel) {
        appChannel = appchannel;
    }


    public static String getAppchannel() {
        return appChannel;
    }

    /**
     * A second call while initializing, after success or after failure is ignored. Recovery from
     * FAILED comes only from the network receiver.
     */
    public static void init(Context context, String appKey, String appSecret, String appChannel) {
        if (getInitState() == STATE_IDLE) {
            setAppKeys(appKey, appSecret);
            setAppChannel(appChannel);
            initSdk(context);
        }
    }

    /**
     * Runs synchronously up to handing initConfigTask to TaskExecutor; the config request and
     * everything after it happen on that task.
     */
    private static void initSdk(final Context context) {
        try {

            initStartTime = System.currentTimeMillis();
            initState = STATE_INITIALIZING;
            // Recreated on every initSdk, so engines from an earlier attempt are discarded.
            engines = new ConcurrentHashMap<>(MAX_ENGINE_COUNT);
            HippoSdk.context = context;
            // An Activity gives its Application and an Application is used as is. Any other
            // context, for example a Service, ends init here as FAILED and notifies the listener.
            if (context instanceof Activity) {
                application = ((Activity) context).getApplication();
            } else if (context instanceof Application) {
                application = (Application) context;
            } else {
                if (initState != STATE_SUCCESS) {
                    initState = STATE_FAILED;
                }

                if (sdkListener != null) {
                    sdkListener.onLoadFailed("context is not application or activity");
                }
                return;
            }

            // context holder
            AppContextHolder.set(context);
            GoogleAdIdHelper.initGaid(context);

            // init network receiver.
            registerNetworkReceiver(context);

            //start init task.
            TaskExecutor.execute(initConfigTask);
        } catch (Exception e) {
            // Any exception during setup goes through reportInitError, which marks FAILED unless
            // an earlier run already succeeded.
            reportInitError("unexpected error when init" + e.toString());
            AnalyticsManager.errorEvent("error", "HippoSdk|init", e);
        }
    }

    public static int getInitState() {
        return initState;
    }

    protected static SdkConfig getConfig() {
        return config;
    }

    /**
     * An empty or null key falls back to the "hippo_appkey" manifest meta-data. That lookup uses
     * the static context, so it needs initSdk to have stored one.
     */
    public static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            return ManifestUtil.getMetaData(context, "hippo_appkey");
        }

        return appKey;
    }

    /**
     * Same fallback as getAppKey, using the "hippo_appsecret" meta-data.
     */
    public static String getAppSecret() {
        if (TextUtils.isEmpty(appSecret)) {
            return ManifestUtil.getMetaData(context, "hippo_appsecret");
        }
        return appSecret;
    }

    /////////////////////////// 广告平台相关逻辑 ///////////////////////////

    //创建广告引擎
    private static BaseAdEnginer createAdEngine(String platformName, Context context, String appKey) {

        //判断广告平台是否可用

        if (!AnalyticsSdkDetector.isSdkAvailable(platformName)) {
            // The platform's classes are not in the app: the failure is reported and null
            // returned. The caller then removes this platform's ad references from every position.
            Logger.debug("hehe", "1" + "platformName: " + platformName);
            Logger.log(1002, "can not create adengineimpl " + platformName + ", cause by local class is not exist");
            Map<String, String> map = new HashMap<>();
            map.put("platform", platformName);
            map.put("status", "failed");
            map.put("error", "local class is not exist");
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_platform_init", map);
            return null;
        }

        // This "sucess" event only records that the platform's classes are present; creating the
        // engine below can still fail.
        Map<String, String> map = new HashMap<>();
        map.put("platform", platformName);
        map.put("status", "sucess");
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_platform_init", map);

        BaseAdEnginer adEnginer = null;

        // A platform with no config entry gets no engine. The lookup uses platformName, which
        // callers pass as platform.platform, not the map key.
        if (config == null || config.adPlatforms == null || !config.adPlatforms.containsKey(platformName)) {
            return adEnginer;
        }

        PlatformConfig platform = config.adPlatforms.get(platformName);
        // Reached only if the map holds a null value for the key; the exception goes straight to
        // the caller because it is thrown outside the try.
        if (platform == null) {
            throw new IllegalArgumentException("the adType=" + platformName + ",not in config");
        }

        try {
            // A local platform is instantiated from classes in the APK. A non-local one is loaded
            // from its dex file only when ManifestUtil.isPlatformAvailable accepts it; otherwise
            // the engine stays null.
            if (platform.local) {
                // 本地直接创建引擎
                adEnginer = createEngineFromLib(platform.clzName, platformName);
                Logger.log(1000, new String[]{"ad platform.className: " + platform.clzName + ", platformName: " + platformName + ", engine is not null: " + (adEnginer != null)});
            } else if (ManifestUtil.isPlatformAvailable(context, platform)) {
                adEnginer = loadEngineFromDex(context, platform.dexFile, platform.clzName);
            }
        } catch (Exception e) {
            AnalyticsManager.errorEvent("error", "AdService|create", e);
            Logger.print("can not create ad engine: platformName=" + platformName + ", error msg=" + e.getMessage());
        } finally {
            // The engine is initialized with the platform's own key, passed in as appKey, not the
            // SDK key. An exception from init here reaches initAdPlatforms, which fails the whole
            // init.
            if (adEnginer != null) {
                adEnginer.init(context, appKey);
            } else {
                Logger.errorWithTag(Logger.TAG, "HippoSdk create failed: create enginer " + platformName);
            }
        }
        return adEnginer;
    }

    //加载广告引擎
    private static BaseAdEnginer createEngineFromLib(String className, String platformName) {
        // For known platform names the class name from config is replaced; for example "local"
        // always becomes HippoNativeEnginer. Names not in the switch keep the clzName from config.
        switch (platformName) {
            case "FB":
                className = "com.dralelix.ads.platform.facebook.FacebookAdEnginer";
                break;
            case "UT":
                className = "com.dralelix.ads.platform.unity.UnityAdEnginer";
                break;
            case "ironsource":
                className = "com.dralelix.ads.platform.ironsource.IronSourceEnginer";
                break;
            case "local":
                className = "com.dralelix.ads.platform.local.HippoNativeEnginer";
                break;
            case "mopub":
                className = "com.dralelix.ads.platform.mopub.MopubAdEnginer";
                break;
            case "applovin":
                className = "com.dralelix.ads.platform.applovin.ApplovinEnginer";
                break;
            case "GP":
                className = "com.dralelix.ads.platform.admob.AdmobAdEnginer";
                break;
            case "in_chs":
                className = "com.dralelix.ads.platform.gourd.GourdAdEnginer";
                break;
        }

        BaseAdEnginer engine = null;

        try {
            Logger.log(1000, new String[]{"try to reflect engine: " + className});
            // Any reflection failure, including a ClassCastException when the class is not a
            // BaseAdEnginer, is logged and gives null.
            engine = (BaseAdEnginer) ReflectUtil.reflect(className, null, null);
            Logger.log(1003, className, "lib");
        } catch (Exception e) {
            AnalyticsManager.errorEvent("error", "HippoSdk|createFormLib", e);
            Logger.print(String.format("fail to create engine%s: %s", platformName, e.getMessage()));
        }

        return engine;
    }

    //加载广告引擎
    private static BaseAdEnginer loadEngineFromDex(Context context, String dexFilePath, String className) {
        BaseAdEnginer adEnginer = null;
        File appDir = context.getFilesDir();

        // dexFilePath comes from config and is resolved under the app's files directory.
        // isInsideDir rejects paths such as "../x.dex" that resolve outside it.
        File dexFile = new File(appDir.getAbsolutePath() + File.separator + dexFilePath);
        if (!isInsideDir(appDir, dexFile)) {
            Logger.log(1002, "dex file{" + dexFilePath + "} is outside of " + appDir.getAbsolutePath());
            return null;
        }
        ClassLoader parent = context.getClassLoader();

        // The files directory is also passed as the optimized-output directory. No native library
        // path is given, and the app's own loader is the parent.
        DexClassLoader dexClassLoader = new DexClassLoader(dexFile.getAbsolutePath(), appDir.getAbsolutePath(), null, parent);
        try {
            DexLoader.load(context, dexClassLoader);
            // Class.forName uses HippoSdk's own class loader, not dexClassLoader. Whether
            // className can be found therefore depends on what DexLoader.load did with the dex
            // loader.
            Class clz = Class.forName(className);
            adEnginer = (BaseAdEnginer) clz.newInstance();

            if (adEnginer != null) {
                Logger.log(1003, className, "d");
            } else {
                Logger.log(1002, "dynamic{" + className + "} is null");
            }
        } catch (Exception el) {
            AnalyticsManager.errorEvent("error", "AdService|createFromDex", el);
            Logger.log(1002, "can not create object{" + className + "}|" + el.toString());
        }

        return adEnginer;
    }

    /**
     * Canonical paths remove ".." and symlinks before the comparison. A separator is appended so
     * that "/data/files2/a.dex" is not counted as inside "/data/files". If a path cannot be
     * resolved, the file counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //需要时重新请求配置
    private static void refreshSdkConfig(boolean needRefresh) {
        // Starts a new fetch of both configs only when needRefresh is true.
        if (needRefresh) {
            requestSdkConfig(context, true);
        }
    }

    /**
     * Returns null for a null config or an empty adIds list. Otherwise it returns a list, possibly
     * empty, in adIds order. Each ad is initialized with its own id and gets the listener under
     * adPositionName. engines must already exist, which initSdk ensures.
     */
    protected static List<AbsBaseAdRealize> createAdRealizes(String adPositionName, HippoAdConfig hippoAdPlatform, InsideAdEventListener listener) {
        if (hippoAdPlatform == null) {
            return null;
        }

        List<AbsBaseAdRealize> results = new ArrayList<>();

        // 创建,并初始化广告平台 实例
        if (hippoAdPlatform.adIds == null || hippoAdPlatform.adIds.size() == 0) {
            return null;
        }
        for (AdReference id : hippoAdPlatform.adIds) {
            AbsBaseAdRealize ad = createRealize(id.platformName, hippoAdPlatform.adType);
            if (ad != null) {
                results.add(ad);
                ad.init(context, id.id);
                ad.setAdEventListener(adPositionName, listener);
            } else {
                Logger.errorWithTag(Logger.TAG, "HippoSdk initHippoAd ad is null");
            }
        }
        return results;
    }

    //创建广告 实例
    private static AbsBaseAdRealize createRealize(String platformName, String adType) {
        // Lookup is by exact platform name, while the stripping after a failed engine uses
        // contains. A reference that survived stripping can still find no engine here and come
        // back null.
        BaseAdEnginer engine = engines.get(platformName);

        if (engine != null) {
            return engine.create(adType);
        }

        return null;
    }

    //初始化再成功后 记录事件，通知初始化成功
    private static void onInitSuccess() {
        // The state is set before the listener runs, so getInitState already reads SUCCESS inside
        // onLoadSuccess.
        initState = STATE_SUCCESS;

        // adPlatforms and hippoAds must be non-null here. If this line throws, the state stays
        // SUCCESS and onRequestSuccess's catch still reports a failure.
        Logger.log(1001, new String[]{"hippo sdk init success: " + config.analyticsConfigs.toString() + "\n" + "adPlatformSize:" + config.adPlatforms.size() + "\n" + "adSize:" + config.hippoAds.size()});
        if (sdkListener != null) {
            Log.i(Logger.TAG, "hippo sdk init success");
            sdkListener.onLoadSuccess();
        }
    }

    //初始化失败后 通知初始化失败
    private static void reportInitError(String error) {
        // A success is never downgraded. Exactly one branch runs: after success the listener still
        // gets the error with a "but state is success" suffix.
        if (initState != STATE_SUCCESS) {
            initState = STATE_FAILED;
            Logger.log(1002, new String[]{"init Error:" + error});
            if (sdkListener != null) {
                sdkListener.onLoadFailed(error);
            }

        }
        if (initState == STATE_SUCCESS) {
            Logger.log(1002, new String[]{"init Error but state is success:" + error});
            if (sdkListener != null) {
                sdkListener.onLoadFailed(error + "| but state is success");
            }
        }
    }


    //初始化封装的监听器
    private static ConfigCallback configCallback = new ConfigCallback() {
        // The stages run in a fixed order: debug setup, analytics, then ad platforms. Analytics is
        // loaded first so the events sent while engines are created have somewhere to go. The
        // callback runs on whichever thread delivered the config.
        @Override
        public void onRequestSuccess(boolean isCache) {
            // Alpha users switch Simpleton into log mode before debug configuration starts.
            if (config.alphaUser) {
                Simpleton.logMode();
            }
            try {

                //初始化Log日志配置
                DebugConfigurator.start(AppContextHolder.getContext(), false);
                //设置日志模式
                DebugMode.enable(config.alphaUser);

                //初始化分析库
                if (!HippoSdk.initAnalytics()) {
                    // An early return skips onInitSuccess. The finally block then turns
                    // INITIALIZING into FAILED, so the network receiver can retry.
                    return;
                }
                //初始化广告平台
                if (!HippoSdk.initAdPlatforms()) {
                    return;
                }

                //初始化完成，通知监听器
                onInitSuccess();
            } catch (Exception e) {
                String error = "onRequestSuccess fail:" + e.toString();
                if (sdkListener != null) {
                    sdkListener.onLoadFailed(error);
                }
                Logger.error(error);
            } finally {
                // Any path that did not reach onInitSuccess ends as FAILED, but a SUCCESS from an
                // earlier run is kept. Without this, an early return would leave the state
                // INITIALIZING, and retryInitIfNeeded would never run again.
                if (initState == STATE_INITIALIZING) {
                    initState = STATE_FAILED;
                }
            }
        }

        @Override
        public void onRequestFailure(String error) {
            // A null error message is replaced so the listener always gets text.
            reportInitError(error != null ? error : "request sdkConfig failed");
        }
    };


    private static long initStartTime;

    /**
     * Loads analytics like initAdPlatforms' sibling initAnalytics, but reports no result and skips
     * the configuration-count warning.
     */
    private static Runnable analyticsInitTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (config.analyticsConfigs != null && config.analyticsConfigs.size() > 0) {
                    AnalyticsLoader.load(config.analyticsConfigs, application, context);
                    TaskExecutor.finishAnalytics();
                    application = null;
                }
            } catch (Exception e) {
                String error = "initAnalytics Fail: " + e.toString();
                if (sdkListener != null) {
                    sdkListener.onLoadFailed(error);
                }
                Logger.error(error);
            }
        }
    };


    /**
     * Started by initSdk and by retryInitIfNeeded. The channel is stored through ManifestUtil
     * before the requests go out. A synchronous exception is reported as a request failure, which
     * marks FAILED.
     */
    private static Runnable initConfigTask = new Runnable() {
        @Override
        public void run() {
            try {
                // 设置渠道
                if (!TextUtils.isEmpty(appChannel)) {
                    ManifestUtil.setChannel(context, appChannel);
                }

                //从服务器获取配置
                requestSdkConfig(context, false);
            } catch (Exception e) {
                String error = "request sdk config fail: " + e.toString();
                configCallback.onRequestFailure(error);
                AnalyticsManager.errorEvent("error", "HippoSdk|initSdkConfig", e);
            }
        }
    };


    //捕获ad平台初始化任务
    private static Runnable initPlatformTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (config.adPlatforms != null && config.adPlatforms.size() > 0) {
                    for (String platformName : config.adPlatforms.keySet()) {
                        PlatformConfig platform = config.adPlatforms.get(platformName);
                        Logger.debug("hehe", "已注释");
                        BaseAdEnginer adEnginer = createAdEngine(platform.platform, context, platform.key);
                        if (adEnginer != null) {
                            engines.put(platform.platform, adEnginer);
                        } else {
                            for (String adpos : config.hippoAds.keySet()) {
                                List<AdReference> list = new ArrayList<>();
                                for (AdReference id : config.hippoAds.get(adpos).adIds) {
                                    // Matching is by substring. If platform "UT" has no engine, a
                                    // reference whose platformName is "UTX" is removed too,
                                    // because "UTX".contains("UT") is true.
                                    if (!id.platformName.contains(platform.platform)) {
                                        list.add(id);
                                    }
                                }
                                config.hippoAds.get(adpos).adIds = list;
                            }
                        }
                    }
                }

                TaskExecutor.finishAdPlatforms();
            } catch (Exception e) {
                String error = "init ad platform fail: " + e.toString();
                if (sdkListener != null) {
                    sdkListener.onLoadFailed(error);
                }
                Logger.error(error);
            }
        }
    };

    //初始化统计库
    private static boolean initAnalytics() {
        try {
            if (config.analyticsConfigs != null && config.analyticsConfigs.size() > 0) {
                AnalyticsLoader.load(config.analyticsConfigs, application, context);
                TaskExecutor.finishAnalytics();
                application = null;

                // One analytics config is enough to continue; having fewer than two only logs a
                // warning.
                if (config.analyticsConfigs.size() < 2) {
                    Log.e(Logger.TAG, "initAnalytics warning: you must configuration analytics platform Umeng and Firebase，" +
                            " but you only one!");
                }

                return true;
            }
        } catch (Exception e) {
            String error = "initAnalytics Fail: " + e.toString();
            if (sdkListener != null) {
                sdkListener.onLoadFailed(error);
            }
            Logger.error(error);
        }

        if (sdkListener != null) {
            sdkListener.onLoadFailed("initAnalytics Fail: Analytics config is null");
        }
        Logger.error("initAnalytics Fail: Analytics config is null");
        return false;
    }


    /**
     * Returns false only when something throws: a null PlatformConfig, a position with null adIds,
     * or an exception from createAdEngine or engine init. An empty or missing platform map still
     * succeeds with no engines.
     */
    private static boolean initAdPlatforms() {
        try {

            if (config.adPlatforms != null && config.adPlatforms.size() > 0) {
                for (String platformName : config.adPlatforms.keySet()) {
                    PlatformConfig platform = config.adPlatforms.get(platformName);
                    // Engines are keyed by platform.platform, not the map key. createAdEngine also
                    // looks the platform up by that value, so the two must agree for an engine to
                    // be built.
                    BaseAdEnginer adEnginer = createAdEngine(platform.platform, context, platform.key);
                    if (adEnginer != null) {
                        engines.put(platform.platform, adEnginer);
                    } else {
                        for (String adpos : config.hippoAds.keySet()) {
                            List<AdReference> list = new ArrayList<>();
                            for (AdReference id : config.hippoAds.get(adpos).adIds) {
                                if (!id.platformName.contains(platform.platform)) {
                                    list.add(id);
                                }
                            }
                            // Each position's list is replaced, not edited in place, so only
                            // matching references are kept. Every position must have non-null
                            // adIds or the loop throws.
                            config.hippoAds.get(adpos).adIds = list;
                        }
                    }
                }
            }


            // Called even when no platforms are configured, so anything waiting on TaskExecutor
            // for ad platforms is released.
            TaskExecutor.finishAdPlatforms();

            return true;
        } catch (Exception e) {
            String error = "init ad platform fail: " + e.toString();
            if (sdkListener != null) {
                sdkListener.onLoadFailed(error);
            }
            Logger.error(error);
        }

        return false;
    }


    //注册网络接受者：当网络再链接成功或者失败时，均发送信号，检测重新进行初始化log
    private static void registerNetworkReceiver(final Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Incremented on the receiver's thread for every connectivity broadcast, whether
                // the network came up or went down.
                ++networkChangeCount;
                Logger.log(1000, new String[]{"detected network changed"});
                if (networkChangeCount > 1) {
                    retryInitIfNeeded(context);
                }
            }
        };

        // Registered on the context passed to init, and no reference to the receiver is kept.
        context.registerReceiver(receiver, filter);
    }


    //log重新初始化机制
    private static void retryInitIfNeeded(Context context) {
        // A retry runs only with a network, when not yet successful and not already initializing.
        // That leaves FAILED, since IDLE is gone by the time the receiver exists, and avoids a
        // second parallel config fetch.
        if (NetworkUtil.getNetworkType(context) == 0) {
            return;
        }
        if (getInitState() == STATE_SUCCESS) {
            return;
        }

        if (getInitState() != STATE_INITIALIZING) {
            Logger.log(1001, new String[]{"now doing retry init"});
            TaskExecutor.execute(initConfigTask);
        }
    }

    /**
     * 从本地缓存获取sdk配置
     */
    private static boolean initFromCache(Context context) {
        // Both cached JSON objects from earlier responses must be present. On success
        // onRequestSuccess runs on the calling thread unless init already succeeded, and true is
        // returned even then. Every other outcome goes through onRequestFailure.
        CacheStore store = CacheStore.getInstance(context);
        JSONObject res = store.getJson("sdk_config_res");
        JSONObject ads = store.getJson("sdk_config_ads");
        if (res != null && ads != null) {
            SdkConfig.getInstance().initConfig(res);
            SdkConfig.getInstance().initAds(ads);
            if (SdkConfig.getInstance().isInited()) {
                if (getInitState() != STATE_SUCCESS) {
                    configCallback.onRequestSuccess(true);
                }
                return true;
            } else {
                configCallback.onRequestFailure("Init from cache failed!");
            }
        } else {
            configCallback.onRequestFailure("Cache data is not full!");
        }

        return false;
    }

    /**
     * 从硬编码参数初始化
     */
    private static void initFromHardcode() {
        // Reads two encoded strings from static fields by reflection, decodes them with DataCodec
        // and uses the "data" member of each. Unlike the cache path, the success callback is
        // posted to TaskExecutor. If either string is null, nothing changes and no callback runs.
        try {
            String resEncoded = (String) ReflectUtil.getStaticField(HARDCODE_CONFIG_CLASS, HARDCODE_RES_FIELD);
            String adsEncoded = (String) ReflectUtil.getStaticField(HARDCODE_CONFIG_CLASS, HARDCODE_ADS_FIELD);

            if (resEncoded != null && adsEncoded != null) {
                JSONObject resJson = new JSONObject(DataCodec.decode(resEncoded));
                JSONObject adsJson = new JSONObject(DataCodec.decode(adsEncoded));

                // optJSONObject returns null when "data" is absent, so SdkConfig may receive null
                // here; isInited decides whether anything follows.
                SdkConfig.getInstance().initConfig(resJson.optJSONObject("data"));
                SdkConfig.getInstance().initAds(adsJson.optJSONObject("data"));

                if (SdkConfig.getInstance().isInited()) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (getInitState() != STATE_SUCCESS) {
                                configCallback.onRequestSuccess(true);
                            }
                        }
                    });
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * 从服务器请求配置文件
     */
    private static void requestSdkConfig(Context context, final boolean firstRequest) {
        // 检查网络, 如果没有网络则直接返回
        if (NetworkUtil.getNetworkType(context) == 0) {
            // Without a network, no request is sent. Failure is reported at once, so the state
            // becomes FAILED unless it was already SUCCESS.
            Logger.error("NETWORK_state :" + NetworkUtil.getNetworkType(context));
            String error = "request api fail: no network";
            configCallback.onRequestFailure(error);
            Map<String, String> map = new HashMap<>();
            map.put("status", "failed");
            map.put("message", error);
            AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_config_request_result", map);
            return;
        }

        // The two responses meet here. Whichever arrives first stores its JSON under "res" or
        // "ads". The second finds that entry and builds the config. For example, if ads answers
        // first it stores "ads", and then the resource listener sees it and calls initConfig
        // followed by initAds.
        final Map<String, Object> results = new ConcurrentHashMap<>(4);
        final CacheStore store = CacheStore.getInstance(context);
        Map<String, String> map = new HashMap<>();
        // The reported network status reads the static context, not the context parameter.
        if (HippoSdk.context != null) {
            if (NetworkUtil.getNetworkType(HippoSdk.context) == 0) {
                map.put("network_status", "network_none");
            } else {
                map.put("network_status", "network_well");

            }
        } else {
            map.put("network_status", "network_unknow");
        }
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_config_request_start", map);
        ResourceRequest.requestRes(new BaseRequest.ResponseListener() {
            @Override
            public void onResponseSuccess(BaseRequest.Response response, final JSONObject object) {
                Map<String, String> map = new HashMap<>();
                map.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_config_request_result", map);
                try {
                    Logger.log(1000, new String[]{"广告平台配置: " + object.toString().trim()});

                    // Unlike the ads branch, this branch calls onRequestSuccess without checking
                    // getInitState. After an earlier success, a refresh completed here reruns the
                    // whole setup.
                    if (results.get("ads") != null) {
                        SdkConfig.getInstance().initConfig(object);
                        SdkConfig.getInstance().initAds((JSONObject) results.get("ads"));
                        if (SdkConfig.getInstance().isInited()) {
                            configCallback.onRequestSuccess(false);
                        }
                    } else {
                        results.put("res", object);
                    }

                    // Both responses are cached whether or not the config came together, so
                    // initFromCache can use them later.
                    store.put("sdk_config_res", object);

                } catch (Exception e) {
                    String error = "request resource fail:" + e.getMessage();
                    if (sdkListener != null) {
                        sdkListener.onLoadFailed(error);
                    }
                    Logger.error(error);
                }
            }

            @Override
            public void onResponseFailure(Exception e) {
                String msg = "resource data is invalid:" + e.toString();
                // If one request fails, the other's response is only parked in results, because
                // its counterpart never arrives. The next retry starts with a new results map.
                configCallback.onRequestFailure(msg);
                Map<String, String> map = new HashMap<>();
                map.put("status", "failed");
                map.put("message", e.getMessage());
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_config_request_result", map);
            }
        }).sendRequest();

        AdsRequest.requestAds(new BaseRequest.ResponseListener() {
            @Override
            public void onResponseSuccess(BaseRequest.Response response, JSONObject object) {
                try {
                    Logger.log(1000, new String[]{"广告位信息:" + object.toString().trim()});
                    // Mirrors the resource listener, but skips the callback once init has already
                    // succeeded.
                    if (results.get("res") != null) {
                        SdkConfig.getInstance().initConfig((JSONObject) results.get("res"));
                        SdkConfig.getInstance().initAds(object);
                        if (SdkConfig.getInstance().isInited()) {
                            if (getInitState() != STATE_SUCCESS) {
                                configCallback.onRequestSuccess(false);
                            }
                        }
                    } else {
                        results.put("ads", object);
                    }

                    // Cached under the key that initFromCache reads back.
                    store.put("sdk_config_ads", object);
                } catch (Exception e) {
                    String error = "request ads fail:" + e.toString();
                    if (sdkListener != null) {
                        sdkListener.onLoadFailed(error);
                    }
                    Logger.error(error);
                }
            }

            @Override
            public void onResponseFailure(Exception error) {
                // Reported like a resource failure, but no request-result analytics event is sent.
                String msg = "ads data is invalid:" + error.toString();
                configCallback.onRequestFailure(msg);


            }
        }).sendRequest();
    }

}
