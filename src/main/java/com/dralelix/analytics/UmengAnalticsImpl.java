/*
 * Adapts IAnalytics calls to Umeng. init configures UMConfigure with the app key and an optional
 * secret, then logs the device id and MAC. Every event ends in MobclickAgent.onEvent through the
 * map form of sendCustomEvent. The key/value and ad calls first wrap their arguments into a
 * one-entry map, and the map form adds sdk_version and game_scene before sending. Static helpers
 * return device info and pass activity resume and pause straight to MobclickAgent.
 */
package com.dralelix.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dralelix.ads.network.ReportManager;
import com.dralelix.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalticsImpl implements IAnalytics  {

    private Context mContext;
    /**
     * Used as the context for every onEvent call.
     */
    private Application mApplication;

    public UmengAnalticsImpl() {

    }

    @Override
    public void init(Application application, Context context, String key, String secret) {
        // The fields are stored before the key check. With an empty key, later events still reach
        // MobclickAgent, even though UMConfigure.init never ran.
        mContext = context;
        mApplication = application;
        Logger.debug(Logger.TAG, "UmengAnalticsImpl init: appkey=" + key + ", appSecret=" + (secret == null ? null : "***"));
        if(key != null && !"".equals(key)) {
            // An empty secret is passed as null.
            UMConfigure.init(application, key, null, UMConfigure.DEVICE_TYPE_PHONE, TextUtils.isEmpty(secret) ? null : secret);
            String[] testDeviceInfo = getTestDeviceInfo(context);
            // getTestDeviceInfo always returns two slots, so this branch is taken; the slots
            // themselves may be null.
            if(testDeviceInfo != null && testDeviceInfo.length > 1) {
                Log.d(Logger.TAG, "UmengAnalticsImpl init: device_id=" + testDeviceInfo[0] + ", mac=" + testDeviceInfo[1]);
            } else {
                Logger.debugDefault("UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
            }
        } else {
            Logger.errorDefault( "UmengAnalticsImpl init error: appkey is empty");
            return;
        }
    }

    @Override
    public void setAppVersion(String version) {
        sendCustomEvent("BASE_INFO", "ver", version);
    }

    @Override
    public void setChannel(String channel) {
        sendCustomEvent("BASE_INFO", "Channel", channel);
    }

    @Override
    public void sendCustomEvent(String et, Map<String, String> map) {
        String verCode = AnalyticsManager.getVerCode(mContext);
        // Writes into the caller's map, so the caller sees the added "sdk_version" and
        // "game_scene" entries; the map must be mutable (a null one is replaced by a new map).
        if (map == null) {
            map = new HashMap<String, String>(2);
        }
        // Overwrites any caller entry with the same key. game_scene falls back to "hippo_default"
        // when HIPPO_ADSCENE is null or empty.
        map.put("sdk_version", verCode);
        map.put("game_scene", TextUtils.isEmpty(ReportManager.HIPPO_ADSCENE) ? "hippo_default" : ReportManager.HIPPO_ADSCENE);
        Logger.debug(Logger.TAG, "UmengAnalticsImpl sendCustomEvent(map) et:" + et + ", sdk_version：" + verCode + ", map!=null?:" + (map != null));
        MobclickAgent.onEvent(mApplication, et, map);
    }

    @Override
    public void sendCustomEvent(String et, String key, String value) {
        Map<String, String> map = new HashMap<String, String>(3);
        // Builds a one-entry map, so the event carries that pair plus sdk_version and game_scene.
        map.put(key, value);
        sendCustomEvent(et, map);
    }

    @Override
    public void toShow(String tag, String ver, String data) {
        // Event name is the prefix plus "_ad_toshow", with tag as key and ver as value. data is
        // dropped.
        sendCustomEvent(AnalyticsManager.getVerCode(mContext) + "_ad_toshow", tag, ver);
    }

    @Override
    public void adShow(String tag, String ver, String data) {
        // Key joins ver and tag with "_", and the value is data. For ver "v", tag "P" and data
        // "d", the map gets "v_P" mapped to "d".
        sendCustomEvent(AnalyticsManager.getVerCode(mContext) + "_ad_showed", ver + "_" + tag, data);
    }

    @Override
    public void adClick(String tag, String ver, String data) {
        sendCustomEvent(AnalyticsManager.getVerCode(mContext) + "_ad_click", ver + "_" + tag, data);
    }

    /**
     * Slots stay null when the context is null. If the MAC lookup throws after the device id is
     * read, only the first slot is filled.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        try {
            if (context != null) {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } else {
                Logger.errorDefault( "Umeng getTestDeviceInfo context is null");
            }
        } catch (Exception e) {
            Logger.errorDefault( "Umeng getTestDeviceInfo error: " + e.getMessage());
        }
        return result;
    }

    public static void onUmengResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    public static void onUmengPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }
}
