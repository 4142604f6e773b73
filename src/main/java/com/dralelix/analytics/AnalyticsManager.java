/*
 * Fans events out to every analytics backend registered by init. Each public send method queues a
 * Runnable on TaskExecutor. When it runs, the Runnable drops the event if its level is at or below
 * mLogLevel, returns if no backends are set, and otherwise calls the same method on each backend.
 * Most string arguments get the getVerCode prefix first. init must run first: it stores the
 * context that getVerCode reads and keeps the first non-null backend list it receives.
 */
package com.dralelix.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.HippoSdk;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.log.Logger;
import com.dralelix.util.DeviceInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {
    /**
     * Levels compared against mLogLevel in isBreak; a higher level is harder to drop.
     */
    public static final int DEBUG_EVENT = 1; // level
    public static final int COMMON_EVENT = 2;
    public static final int ERROR_EVENT = 3;

    /**
     * Private and only read, in isBreak. At 0, events at level 0 or lower are dropped, and
     * DEBUG_EVENT and above pass.
     */
    private static int mLogLevel = 0;
    /**
     * MAX is the level used for the version, channel and ad calls, so they are dropped only when
     * mLogLevel reaches 100.
     */
    public static final int ANALYICS_LEVEL_MIN_VALUE = -100;
    public static final int ANALYICS_LEVEL_MAX_VALUE = 100;

    public static final String EVENT_INSTALL = "chestnut_install"; // event
    public static final String EVENT_DAILYLIFE = "chestnut_dailylife";
    public static final String EVENT_IMPORT = "chestnut_import";
    public static final String EVENT_LOADSTART = "chestnut_loadstart";
    public static final String EVENT_LOADSUCCESS = "chestnut_loadsuccess";
    public static final String EVENT_TOSHOW = "chestnut_toshow";
    public static final String EVENT_SHOWAD = "chestnut_showad";
    public static final String EVENT_CLICKAD = "chestnut_clickad";
    public static final String EVENT_JUMP = "chestnut_jump";
    public static final String EVENT_CLOSEAD = "chestnut_closead";
    public static final String EVENT_OTHERS = "chestnut_others";

    // error
    public static final String EVENT_UNKOWN_ERROR = "unkown_error";

    private static final int ANALYTICS_VER_NULL = 0;
    private static final int ANALYTICS_VER_APP = 1;
    private static final int ANALYTICS_VER_SDK = 2;
    private static final int ANALYTICS_VER_APP_SDK = 3;
    /**
     * Selects the getVerCode format. With SDK, the prefix is HippoSdk.VERSION_CODE and
     * VERSION_NAME joined by "_", and the context is not used.
     */
    private static final int ANALYTICS_VER_CODE = ANALYTICS_VER_SDK;
    // sdk event names
    public static final String EVENT_HP_SDK_INIT = "hp_sdk_int";
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_START = "hp_sdk_config_request_start";
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_RESULT = "hp_sdk_config_request_result";
    public static final String EVENT_HP_SDK_AD_PLATFORM_INIT = "hp_sdk_ad_platform_init";
    public static final String EVENT_HP_SDK_AD_TOLOAD = "hp_sdk_ad_toload";
    public static final String EVENT_HP_SDK_AD_PLATFORM_LOAD = "hp_sdk_ad_platform_load";
    public static final String EVENT_HP_SDK_AD_RETRY_TOLOAD = "hp_sdk_ad_retry_toload";
    public static final String EVENT_HP_SDK_AD_LOAD ="hp_sdk_ad_load";
    public static final String EVENT_HP_SDK_AD_TOSHOW = "hp_sdk_ad_toshow";
    public static final String EVENT_HP_SDK_AD_SHOW = "hp_sdk_ad_show";
    public static final String EVENT_HP_SDK_AD_CLICKED = "hp_sdk_ad_clicked";
    public static final String EVENT_HP_SDK_AD_CLOSED = "hp_sdk_ad_closed";
    public static final String EVENT_HP_SDK_AD_CHECK = "hp_sdk_ad_check";
    public static final String EVENT_HP_SDK_AD_REPORT = "hp_sdk_ad_report";

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * Shared by every queued task. Assigned only while null, so a later init with another list
     * does not replace it.
     */
    private static List<IAnalytics> mInstances;

    public static void init(final Context context, List<IAnalytics> analyticsList) {
        mContext = context;
        if (mInstances == null) {
            // A null list leaves this null, and the next init call can still set it.
            mInstances = analyticsList;
        }
        String version = DeviceInfoUtil.getAppVersion(context);
        // The app version reaches the backends through the same queued path as other events.
        setAppVersion(version);
    }

    private static void setAppVersion(final String version) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(ANALYICS_LEVEL_MAX_VALUE)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                for (IAnalytics AnalyticsImpl : mInstances) {
                    AnalyticsImpl.setAppVersion(version);
                }
            }
        });
    }

    public static void setChannel(final String channel) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(ANALYICS_LEVEL_MAX_VALUE)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                for (IAnalytics AnalyticsImpl : mInstances) {
                    AnalyticsImpl.setChannel(channel);
                }
            }
        });
    }

    public static void sendCustomEvent(final int level, final String event, final Map<String, String> map) {
        // Runs on the caller's thread before the level check, so ReportManager gets the event even
        // when isBreak would drop it for the backends. Unlike the key/value form, the event and
        // map are passed without the version prefix.
        ReportManager.reportByGoogleAdId(ReportManager.HIPPO_REPORTER,event,map);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(level)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                for (IAnalytics AnalyticsImpl : mInstances) {
                    // Every backend gets the same map object. UmengAnalticsImpl writes sdk_version
                    // and game_scene into it, so a backend later in the list sees those entries
                    // too.
                    AnalyticsImpl.sendCustomEvent(event,map);
                }
            }
        });
    }

    public static void sendCustomEvent(final int level, final String event, final String key, final String value) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(level)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                for (IAnalytics AnalyticsImpl : mInstances) {
                    String verCode = getVerCode(mContext);
                    Logger.report(1000, "event:" + event + "key:" + key + "value" + value);
                    // Event, key and value each get the prefix. With VERSION_CODE 5 and
                    // VERSION_NAME "1.0", event "load" becomes "5_1.0_load". Logger.report gets
                    // the unprefixed strings, once per backend.
                    AnalyticsImpl.sendCustomEvent(verCode + "_" + event, verCode + "_" + key, verCode + "_" + value);
                }
            }
        });
    }

    public static void toShow(final String tag, final String ver, final String data) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(ANALYICS_LEVEL_MAX_VALUE)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                String verCode = getVerCode(mContext);
                for (IAnalytics AnalyticsImpl : mInstances) {
                    // The data argument is prefixed as well, even though FireAnalyticsImpl does
                    // not use it in toShow.
                    AnalyticsImpl.toShow(verCode + "_" + tag, verCode + "_" + ver, verCode + "_" + data);
                }
            }
        });
    }

    public static void adShow(final String tag, final String ver, final String data) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(ANALYICS_LEVEL_MAX_VALUE)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                String verCode = getVerCode(mContext);
                for (IAnalytics AnalyticsImpl : mInstances) {
                    AnalyticsImpl.adShow(verCode + "_" + tag, verCode + "_" + ver, verCode + "_" + data);
                }
            }
        });
    }

    public static void adClick(final String tag, final String ver, final String data) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isBreak(ANALYICS_LEVEL_MAX_VALUE)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                String verCode = getVerCode(mContext);
                for (IAnalytics AnalyticsImpl : mInstances) {
                    AnalyticsImpl.adClick(verCode + "_" + tag, verCode + "_" + ver, verCode + "_" + data);
                }
            }
        });
    }

    public static void errorEvent(final String event, final String key, final Throwable throwable) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses ERROR_EVENT (3), so errors survive any mLogLevel below 3.
                if (isBreak(ERROR_EVENT)) {
                    return;
                }
                if (mInstances == null) {
                    return;
                }
                // throwable must be non-null, or the queued task throws here. The writer collects
                // the throwable's stack trace and then the trace of each cause in turn, into one
                // string.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                Throwable cause = throwable.getCause();
                while (cause != null) {
                    cause.printStackTrace(pw);
                    cause = cause.getCause();
                }
                pw.flush();
                pw.close();
                String verCode = getVerCode(mContext);

                for (IAnalytics AnalyticsImpl : mInstances) {
                    AnalyticsImpl.sendCustomEvent(verCode + "_" + event, verCode + "_" + key, verCode + "_" + sw);
                }
                // Reported once with level 1 after every backend has been called, using the same
                // prefixed strings.
                Logger.report(1, verCode + "_" + event, verCode + "_" + key, verCode + "_" + sw);
            }
        });
    }


    /**
     * The result depends only on the constant ANALYTICS_VER_CODE. The context matters only in the
     * APP and APP_SDK branches.
     */
    public static String getVerCode(Context context) {
        String versionCode = "";
        switch (ANALYTICS_VER_CODE) {
            case ANALYTICS_VER_NULL:
                versionCode = "";
                break;
            case ANALYTICS_VER_APP:
                versionCode = getAppVersion(context);
                break;
            case ANALYTICS_VER_SDK:
                versionCode = Integer.toString(HippoSdk.VERSION_CODE) + "_" + HippoSdk.VERSION_NAME;
                break;
            case ANALYTICS_VER_APP_SDK:
                versionCode = getAppVersion(context) + "_2203_2.2.3";
                break;
            default:
        }
        return versionCode;
    }

    /**
     * Returns the versionCode as a decimal string. It prefers AppContextHolder's package name over
     * appContext's, and returns "" when the package is not found. appContext must be non-null,
     * because getPackageManager is called before the try body can catch anything.
     */
    public static String getAppVersion(Context appContext) {
        String versionCode = "";
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packInfo;
            if (AppContextHolder.getContext() != null) {
                packInfo = packageManager.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            } else {
                packInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            }
            versionCode = "" + packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    /**
     * Returns true when the event should be dropped. With mLogLevel 0, ERROR_EVENT 3 is kept and
     * level -100 is dropped.
     */
    private static boolean isBreak(int level) {
        if (level <= mLogLevel) {
            return true;
        }
        return false;
    }
}
