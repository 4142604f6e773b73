/*
 * Fetches the signed-in TapTap account's real-name info through the MAC-signed client.
 */
package com.tapsdk.antiaddictionui.service;

import com.tapsdk.antiaddictionui.api.RealNameApi;
import com.tapsdk.antiaddictionui.model.entities.RealNameInfo;

import rx.Observable;
import sdk.antiaddiction.core.network.ApiManager;

public class IdentifyService {

    public Observable<RealNameInfo> fetchRealNameInfo(String clientId) {
        return ApiManager.getInstance().getRetrofit(ApiManager.OPEN_API).create(RealNameApi.class)
                .fetchRealNameInfo(clientId);
    }
}
