/*
 * Builds an event report request: the caller name and app credentials, then data with the event
 * name, the current time as a string and the extra fields as a nested object, signed with
 * SIGN_KEY.
 */
package com.dralelix.ads.network;

import com.dralelix.ads.HippoSdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：事件上报请求参数
 */

public class EventRequestParam extends BaseRequestParam {

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String SDK_NAME = "hippo-sdk";
    private static final String PERF_CATEGORY = "perf";


    public EventRequestParam(String eventName, Map<String, String> data) {
        addRootParam(KEY_CALLER, SDK_NAME);
        addHostParam(KEY_HOST_KEY, HippoSdk.getAppKey());
        addHostParam(KEY_HOST_SECRET, HippoSdk.getAppSecret());
        addDataParam("event_name", eventName);
        addDataParam("time", String.valueOf(System.currentTimeMillis()));
        addDataParam("data", buildJsonData(data));
    }


    private JSONObject buildJsonData(Map<String, String> map) {
        // Removes sdk_version from the caller's own map, so the map passed in is changed. The
        // nested object is later left out of the sign.
        map.remove("sdk_version");
        return new JSONObject(map);
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }
}
