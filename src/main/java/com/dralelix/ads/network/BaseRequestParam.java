/*
 * Builds the JSON body for a request: a root with id, version and encrypt fields, a client object
 * that holds host-app details and device details, a data object that subclasses fill, and a sign.
 * The constructor gathers host and device fields once. The add methods extend host, data or root
 * before buildRequestParam assembles everything and signs the data values present at that moment.
 * Each gathering step catches its own exceptions, so a failing lookup drops that field and any
 * later ones in the same step instead of aborting construction.
 */
package com.dralelix.ads.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.HippoSdk;
import com.dralelix.log.Logger;
import com.dralelix.util.DeviceIdProvider;
import com.dralelix.util.DeviceInfoUtil;
import com.dralelix.util.FileHasher;
import com.dralelix.util.GoogleAdIdHelper;
import com.dralelix.util.NetworkUtil;
import com.dralelix.util.ScreenUtils;
import com.dralelix.util.SystemPropertyUtil;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：请求基础参数
 */
public abstract class BaseRequestParam {

    //根字段
    public static final String KEY_ID = "id";
    public static final String KEY_VER = "ver";
    public static final String KEY_CALLER = "caller";
    // 客户端消息字段
    public static final String KEY_CLIENT = "client";

    public static final String KEY_HOST_APP = "app_name";
    public static final String KEY_HOST_PKG = "pkg_name";
    public static final String KEY_HOST_CHNL = "channel";

    public static final String KEY_HOST_VERCODE = "ver_code";
    public static final String KEY_HOST_VERNAME = "ver_name";
    public static final String KEY_HOST_SDKVER = "sdk_ver_code";
    public static final String KEY_HOST_SDKNAME = "sdk_ver_name";

    public static final String KEY_HOST_KEY = "app_key";
    public static final String KEY_HOST_SECRET = "app_secret";

    public static final String KEY_SYS_BRAND = "brand";
    public static final String KEY_SYS_MODEL = "model";
    public static final String KEY_SYS_HARDWARE = "hardware";
    public static final String KEY_SYS_APILEV = "api_level";
    public static final String KEY_SYS_CPUABI = "cpu_abi";
    public static final String KEY_SYS_FINGERPRINT = "fingerprint";

    public static final String KEY_SYS_KERNEL = "kernel";
    public static final String KEY_SYS_SECPATCH = "sec_patch";
    public static final String KEY_SYS_SCRSIZE = "scr_size";
    public static final String KEY_SYS_MODID = "mob_id";
    public static final String KEY_SYS_COUNTRY = "country";
    public static final String KEY_SYS_NET = "network";
    public static final String KEY_SYS_GAID = "gaid";    //google advertising id

    public static final String KEY_CLIENT_HOST = "host";
    public static final String KEY_CLIENT_SYS = "sys";
    // 推广位字段
    public static final String KEY_DATA = "data";
    // 签名
    public static final String KEY_SING = "sign";
    // 加密方式
    public static final String KEY_ENCRYPT = "encrypt";


    /**
     * The same root instance is returned by every buildRequestParam call and is updated in place.
     */
    private JSONObject mRootJson = new JSONObject();

    private JSONObject mClientJson = new JSONObject();

    private JSONObject mHostJson = new JSONObject();

    private JSONObject mSysJson = new JSONObject();
    private JSONObject mDataJson = new JSONObject();


    protected abstract String getSignKey();

    public BaseRequestParam() {
        try {
            // The id is the construction time in milliseconds, so it is fixed per param instance
            // rather than per send.
            mRootJson.put(KEY_ID, System.currentTimeMillis());
            mRootJson.put(KEY_VER, 1);
            mRootJson.put(KEY_ENCRYPT, "md5");

            // Both steps read the application context from AppContextHolder, so it must be set
            // before any param is constructed.
            fetchHost();
            fetchSysInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchHost() {
        try {
            Context context = AppContextHolder.getContext();
            mHostJson.put(KEY_HOST_SDKVER, HippoSdk.VERSION_CODE);//SDK的VersionCode
            Logger.log(Logger.LOG_TAG, "BaseRequestParam VERSION:2203");
            mHostJson.put(KEY_HOST_SDKNAME, HippoSdk.VERSION_NAME);//SDK的VersionName
            Logger.log(Logger.LOG_TAG, "BaseRequestParam VERSIONNAME:2.2.3");
            mHostJson.put(KEY_HOST_CHNL, DeviceInfoUtil.getChannel(context));//SDK的channel
            PackageInfo packageInfo = DeviceInfoUtil.getPackageInfo(context);
            // Without package info, the package, app name and version fields are left out of host.
            if (packageInfo != null) {
                mHostJson.put(KEY_HOST_PKG, packageInfo.packageName);//包名
                mHostJson.put(KEY_HOST_APP, packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());//app名称
                mHostJson.put(KEY_HOST_VERCODE, packageInfo.versionCode);//存储版本号
                mHostJson.put(KEY_HOST_VERNAME, packageInfo.versionName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchSysInfo() {
        try {
            Context context = AppContextHolder.getContext();
            mSysJson.put(KEY_SYS_BRAND, Build.BRAND);//手机品牌
            mSysJson.put(KEY_SYS_MODEL, Build.MODEL);//手机型号
            mSysJson.put(KEY_SYS_HARDWARE, Build.HARDWARE);//手机硬件
            mSysJson.put(KEY_SYS_APILEV, Build.VERSION.SDK_INT);//手机Api级别
            mSysJson.put(KEY_SYS_CPUABI, Build.CPU_ABI);//cpu指令集
            mSysJson.put(KEY_SYS_FINGERPRINT, Build.FINGERPRINT);//指纹
            mSysJson.put(KEY_SYS_KERNEL, DeviceInfoUtil.getKernel());//内核版本
            mSysJson.put(KEY_SYS_SECPATCH, SystemPropertyUtil.getProperty(context, "ro.build.version.security_patch"));//安全补丁
            Point ponit = ScreenUtils.getScreenSize(context); //屏幕分辨率
            // Formatted as x + 'x' + y, so a 1080 by 2340 screen gives "1080x2340".
            mSysJson.put(KEY_SYS_SCRSIZE, ponit.x + "x" + ponit.y);
            mSysJson.put(KEY_SYS_MODID, DeviceIdProvider.getDeviceId(context));// 设备对应的唯一标示
            mSysJson.put(KEY_SYS_COUNTRY, DeviceInfoUtil.getCountry());//国家
            mSysJson.put(KEY_SYS_NET, NetworkUtil.getNetworkType(context));//运营商，接入方式
            mSysJson.put(KEY_SYS_GAID, GoogleAdIdHelper.getGaid(context));//获取google_ad_id
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called more than once. Each call re-puts the same client and data objects and
     * recomputes the sign from the current data, so parameters added after one call appear in the
     * next.
     */
    protected JSONObject buildRequestParam() {
        try {
            mClientJson.put(KEY_CLIENT_HOST, mHostJson);
            mClientJson.put(KEY_CLIENT_SYS, mSysJson);
            mRootJson.put(KEY_CLIENT, mClientJson);
            mRootJson.put(KEY_DATA, mDataJson);
            mRootJson.put(KEY_SING, generateSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("post:" + mRootJson.toString());
        return mRootJson;
    }

    //添加client的参数
    public void addHostParam(String key, String value) {
        try {
            // JSONObject.put replaces any earlier value under the same key. The same holds for the
            // data and root adders below.
            mHostJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加client的参数
    public void addHostParam(String key, int value) {
        try {
            mHostJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加data中的child参数
    public void addDataParam(String key, JSONObject value) {
        try {
            mDataJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加data的参数
    public void addDataParam(String key, String value) {
        try {
            mDataJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDataParam(String key, int value) {
        try {
            mDataJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加data的参数
    public void addDataParam(String key, JSONArray value) {
        try {
            mDataJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRootParam(String key, String value) {
        try {
            mRootJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 构建签名：caller + 按key排序的data简单参数 + 签名密钥
    private String generateSign() {

        // Example: caller "c" and data {b:2, a:"x", d:{...}} give hash("c" + "a=x" + "b=2" +
        // signKey). Keys are sorted, nested objects and arrays are skipped, and no separator goes
        // between pairs.
        String temp = "";
        Iterator<String> it = mDataJson.keys();
        // Only the sorted key set is read below; values are fetched again from mDataJson.
        SortedMap<String, String> sortMap = new TreeMap<>();
        while (it.hasNext()) {
            String key = it.next().toString();
            String value = mDataJson.optString(key);
            sortMap.put(key, value);
        }
        try {
            for (String key : sortMap.keySet()) {
                Object json = mDataJson.get(key);
                //排除object与array
                if (!(json instanceof JSONArray) && !(json instanceof JSONObject)) {
                    temp += key + "=" + json.toString();
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, and the sign uses only the pairs gathered so far.
            e.printStackTrace();
        }
        // A missing caller contributes an empty string through optString.
        return FileHasher.hash(mRootJson.optString(KEY_CALLER) + temp + getSignKey());
    }

}
