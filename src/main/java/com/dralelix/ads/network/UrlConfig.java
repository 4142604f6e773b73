package com.dralelix.ads.network;

import android.text.TextUtils;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.DebugSwitch;
import com.dralelix.util.ManifestUtil;

/**
 * Hosts and API paths for SDK network calls.
 */
public class UrlConfig {

    public final static String prodHost = "https://api.adservice.example";

    public final static String testHost = "http://test.adservice.example:8080";

    public final static String devHost = "http://192.168.1.33:9010";

    public static final String requestResPath = "/api/sdk.ad.requestRes";

    public static final String requestAdsPath = "/api/sdk.ad.requestAds";

    public static final String uploadResultPath = "/api/sdk.ad.uploadResult";

    public static final String uploadAlphaPath = "/api/sdk.ad.uploadAlphaData";


    /**
     * Joins the chosen host with a path. When the debug switch is on, the dev host is used;
     * otherwise the choice is made on the line below, and the manifest meta-data hippo_host, when
     * set, wins.
     */
    public static String buildUrl(String path) {
        if(DebugSwitch.isEnabled()){
            return devHost + path;
        }else{
            String host = "infect".equals("") ? testHost : prodHost;
            String custom = ManifestUtil.getMetaData(AppContextHolder.getContext(), "hippo_host");
            if (!TextUtils.isEmpty(custom)) host = custom;
            return host + path;
        }
    }
}
