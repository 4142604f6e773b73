/*
 * Builds the ad request, a POST to the ad-request path with default parameters. It uses
 * cache-prior mode with zero expire and interval times and passes results to the caller's
 * listener.
 */
package com.dralelix.ads.network.request;

import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.network.DefaultRequestParam;
import com.dralelix.ads.network.UrlConfig;

import org.json.JSONObject;

public class AdsRequest extends BaseRequest {

    @SuppressWarnings("WeakerAccess")
    public AdsRequest(Builder builder) {
        super(builder);
    }

    /**
     * The request is only built and returned here; nothing in this method sends it.
     */
    public static AdsRequest requestAds(ResponseListener listener){
        DefaultRequestParam params = new DefaultRequestParam();

        Builder builder = new Builder()
                .requestUrl(UrlConfig.buildUrl(UrlConfig.requestAdsPath))
                .params(params)
                .cacheMode(CacheMode.CACHE_PRIOR.setExpireTime(0).setIntervalTime(0))
                .method(Method.POST)
                .listener(listener);
        return new AdsRequest(builder);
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
