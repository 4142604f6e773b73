/*
 * Uploads ad records. PerfParam turns the records into the "perf" payload, which is sent by POST
 * to the result path with network-prior caching and no body returned. The listener reports each
 * outcome as a "hp_sdk_ad_report" custom analytics event with a status entry, then calls the
 * ReportCallback. On failure the same records list is handed back to the caller.
 */
package com.dralelix.ads.network.request;

import com.dralelix.ad.json.AdRecord;
import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.network.PerfParam;
import com.dralelix.ads.network.UrlConfig;
import com.dralelix.ads.network.callback.ReportCallback;
import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadResultRequest extends BaseRequest {

    @SuppressWarnings("WeakerAccess")
    public UploadResultRequest(Builder builder) {
        super(builder);
    }

    /**
     * records and callback are final so the anonymous listener can capture them. The callback must
     * be non-null because both branches call it without a check.
     */
    public static UploadResultRequest uploadResult(final List<AdRecord> records, final ReportCallback callback){
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, JSONObject body) {
                Logger.debug(Logger.NET_TAG, "reported data successfully");
                Map<String,String> map = new HashMap<>();
                map.put("status", "sucess");
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_report", map);
                callback.onSuccess();
            }

            @Override
            public void onResponseFailure(Exception ex) {
                Logger.error(Logger.NET_TAG, "failed to report data");
                Map<String,String> map = new HashMap<>();
                map.put("status", "failed");
                map.put("error", ex.getMessage());
                AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "hp_sdk_ad_report", map);
                callback.onFailure(records);
            }
        };

        PerfParam params = new PerfParam(records);

        Builder builder = new Builder()
                .requestUrl(UrlConfig.buildUrl(UrlConfig.uploadResultPath))
                .params(params)
                .method(Method.POST)
                .returnBody(false)
                .cacheMode(CacheMode.NETWORK_PRIOR.setExpireTime(0).setIntervalTime(0))
                .listener(listener);
        return new UploadResultRequest(builder);
    }

    @Override
    protected Response parseResponse(JSONObject resJsonObject) {
        return null;
    }

}
