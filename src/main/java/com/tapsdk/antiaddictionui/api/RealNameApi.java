/*
 * Declares the real-name lookup as a reactive GET request that sends the user ID as the client_id
 * query parameter.
 */
package com.tapsdk.antiaddictionui.api;

import sdk.antiaddiction.core.network.retrofit.http.GET;
import sdk.antiaddiction.core.network.retrofit.http.Headers;
import sdk.antiaddiction.core.network.retrofit.http.Query;
import sdk.antiaddiction.core.reactive.Observable;

import com.tapsdk.antiaddictionui.model.entity.RealNameInfo;

/**
 * 实名信息接口
 */
public interface RealNameApi {

    /**
     * The path is resolved against the base URL of whichever Retrofit instance creates this
     * interface.
     */
    @GET("account/idcard/v1")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<RealNameInfo> fetchRealNameInfo(@Query("client_id") String userId);
}
