/*
 * Adapts the IAnalytics calls to Firebase Analytics. init stores the context and creates a single
 * FirebaseAnalytics client with collection enabled. Both are static, so every instance shares
 * them. Each send calls checkInit first and does nothing if there is still no client. The
 * key/value and ad calls log a "select_content" event built from content-type and item parameters.
 * The map form logs the given event name with the map entries plus sdk_version.
 */
package com.dralelix.analytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralelix.AppContextHolder;
import com.dralelix.ads.HippoSdk;
import com.dralelix.log.Logger;

import java.util.Map;

public class FireAnalyticsImpl implements IAnalytics {

    /**
     * Static: a second instance's init replaces the context but reuses the existing client.
     */
    private static Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;

    private static final int ANALYTICS_VER_NULL = 0;
    private static final int ANALYTICS_VER_APP = 1;
    private static final int ANALYTICS_VER_SDK = 2;
    private static final int ANALYTICS_VER_APP_SDK = 3;
    /**
     * Unlike AnalyticsManager, this class uses APP_SDK, so its own getVerCode gives the app
     * versionCode followed by "_2203".
     */
    private static final int ANALYTICS_VER_CODE = ANALYTICS_VER_APP_SDK;

    public FireAnalyticsImpl() {

    }

    @Override
    public void init(Application application, Context context, String key, String secret) {
        // Returns before storing anything, so checkInit can only recover if an earlier call stored
        // a context.
        if (context == null) {
            Logger.error(Logger.TAG, "FireAnalyticsImpl init context is null");
            return;
        }
        mContext = context;
        // The client is created once; later init calls only update mContext.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    private String getVerCode(Context context) {
        String versionCode = "";
        switch (ANALYTICS_VER_CODE) {
            case ANALYTICS_VER_NULL:
                versionCode = "";
                break;
            case ANALYTICS_VER_APP:
                versionCode = getAppVersion(context);
                break;
            case ANALYTICS_VER_SDK:
                versionCode = Integer.toString(HippoSdk.VERSION_CODE);
                break;
            case ANALYTICS_VER_APP_SDK:
                versionCode = getAppVersion(context) + "_2203";
                break;
            default:
        }
        return versionCode;
    }

    /**
     * Same lookup as AnalyticsManager.getAppVersion, except that a missing package also prints the
     * stack trace. The result is still "".
     */
    private String getAppVersion(Context appContext) {
        PackageManager packageManager = appContext.getPackageManager();
        PackageInfo packInfo = null;
        String versionCode = "";
        try {
            if(AppContextHolder.getContext() != null){
                packInfo = packageManager.getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            }else{
                packInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            }
            versionCode = "" + packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void setAppVersion(String version) {
        // Sent as a select_content event with content type BASE_INFO, item id "ver" and the
        // version as item name.
        sendCustomEvent("BASE_INFO", "ver", version);
    }

    @Override
    public void setChannel(String channel) {
        sendCustomEvent("BASE_INFO", "Channel", channel);
    }

    @Override
    public void sendCustomEvent(String et, Map<String, String> map) {
        // Like the other sends: nothing is sent without a client; a null map sends sdk_version alone.
        checkInit();
        if (mFirebaseAnalytics == null) {
            return;
        }
        // Uses AnalyticsManager's prefix, not this class's getVerCode.
        String verCode = AnalyticsManager.getVerCode(mContext);
        Logger.debug(Logger.TAG, "FireAnalyticsImpl sendCustomEvent(map) et:" + et + ", sdk_version：" + verCode + ", map!=null?:" + (map != null));
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> kv : map.entrySet()) {
                bundle.putString(kv.getKey(), kv.getValue());
            }
        }
        // Put after the map entries, so it overwrites any map entry also named sdk_version.
        bundle.putString("sdk_version", verCode);
        mFirebaseAnalytics.logEvent(et, bundle);
    }

    @Override
    public void sendCustomEvent(String et, String key, String value) {
        checkInit();
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The three strings land in content type, item id and item name, under the fixed event
            // name select_content.
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, et);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, key);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    @Override
    public void toShow(String tag, String ver, String data) {
        checkInit();
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Content type is ver, tag and this class's code joined by "_". With manager prefix V,
            // tag "P", ver "v" and app versionCode 7, it reads "V_v_V_P_7_2203". data is not sent.
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ver + "_" + tag + "_" + getVerCode(mContext));
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ad_toshow");
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    @Override
    public void adShow(String tag, String ver, String data) {
        checkInit();
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ver + "_" + tag + "_" + getVerCode(mContext));
            // Only the item id differs from toShow: "ad_showed_" plus data.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ad_showed_" + data);
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    @Override
    public void adClick(String tag, String ver, String data) {
        checkInit();
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ver + "_" + tag + "_" + getVerCode(mContext));
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ad_click_" + data);
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    /**
     * Retries init with the stored context when the client is missing. With no stored context, the
     * caller's null check skips the send.
     */
    private void checkInit() {
        if(mFirebaseAnalytics == null && mContext != null) {
            init(null, mContext, null, null);
        }
    }
}
