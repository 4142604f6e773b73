/*
 * Wraps an event upload. uploadAlphaData turns an event id and a string map into an
 * EventRequestParam and targets the alpha upload path with POST, network-prior caching and
 * returnBody(false). It adapts the network listener to a ResultCallback: success logs and calls
 * onSuccess, and failure logs and passes the exception message to onFailure.
 */
package com.dralelix.ads.network.request;

import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.network.EventRequestParam;
import com.dralelix.ads.network.UrlConfig;
import com.dralelix.ads.network.callback.ResultCallback;
import com.dralelix.log.Logger;

import java.util.Map;

import org.json.JSONObject;

public class AlphaUploadRequest extends BaseRequest {

    @SuppressWarnings("WeakerAccess")
    public AlphaUploadRequest(Builder builder) {
        super(builder);
    }

    /**
     * The callback must be non-null, since both listener branches call it without a check.
     * ex.getMessage() may be null and is passed through unchanged.
     */
    public static AlphaUploadRequest uploadAlphaData(String eventId, Map<String,String> param, final ResultCallback callback){
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response, JSONObject body) {
                Logger.debug(Logger.NET_TAG, "reported data successfully");
                callback.onSuccess();
            }

            @Override
            public void onResponseFailure(Exception ex) {
                Logger.error(Logger.NET_TAG, "failed to report data");
                callback.onFailure(ex.getMessage());
            }
        };

        EventRequestParam params = new EventRequestParam(eventId, param);

        Builder builder = new Builder()
                .requestUrl(UrlConfig.buildUrl(UrlConfig.uploadAlphaPath))
                .params(params)
                .method(Method.POST)
                .returnBody(false)
                .cacheMode(CacheMode.NETWORK_PRIOR.setExpireTime(0).setIntervalTime(0))
                .listener(listener);
        return new AlphaUploadRequest(builder);
    }

    @Override
    protected Response parseResponse(JSONObject resJsonObject) {
        return null;
    }

}
