/*
 * Builds the resource request from default parameters plus an "analytics" data array holding one
 * fixed JSON object. It is posted to the resource path with cache-prior mode (expire time 1,
 * interval 0) and the caller's listener.
 */
package com.dralelix.ads.network.request;

import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.network.BaseRequestParam;
import com.dralelix.ads.network.DefaultRequestParam;
import com.dralelix.ads.network.UrlConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceRequest extends BaseRequest {

    @SuppressWarnings("WeakerAccess")
    public ResourceRequest(Builder builder) {
        super(builder);
    }

    public static ResourceRequest requestRes(ResponseListener listener){
        BaseRequestParam params = new DefaultRequestParam();
        // If building the JSON fails, the trace is printed and the request is still built, without
        // the analytics entry.
        try {
            JSONArray analyticsArray = new JSONArray();
            JSONObject analyticsObj = new JSONObject("{\"platform\":\"Ali\",\"ver\":1000}");
            analyticsArray.put(analyticsObj);
            params.addDataParam("analytics", analyticsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Builder builder = new Builder()
                .requestUrl(UrlConfig.buildUrl(UrlConfig.requestResPath))
                .params(params)
                .cacheMode(CacheMode.CACHE_PRIOR.setExpireTime(1).setIntervalTime(0))
                .method(Method.POST)
                .listener(listener);
        return new ResourceRequest(builder);
    }

    /**
     * Prints the response JSON and returns null instead of a parsed Response.
     */
    @Override
    protected Response parseResponse(JSONObject resJsonObject) {
        System.out.println("parse response with:" + resJsonObject);
        return null;
    }
}
