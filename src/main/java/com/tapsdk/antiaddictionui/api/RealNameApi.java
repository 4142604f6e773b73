/*
 * Declares the real-name lookup as a reactive GET request that sends the client ID as the client_id
 * query parameter.
 */
package com.tapsdk.antiaddictionui.api;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import rx.Observable;

import com.tapsdk.antiaddictionui.model.entities.RealNameInfo;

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
    Observable<RealNameInfo> fetchRealNameInfo(@Query("client_id") String clientId);
}
