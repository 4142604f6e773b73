/*
 * Adds a userTestQualification flag, 1 or 0, to a map the caller supplies, then sends the whole
 * map to the bridge as JSON. The map is changed in place, so any entries the caller already put
 * there are sent along with the flag.
 */
package com.taptap.sdk.wrapper;

import com.taptap.sdk.net.Api;
import com.tds.common.bridge.BridgeCallback;
import com.tds.common.bridge.utils.BridgeJsonHelper;

import java.util.Map;

class QualificationCallback implements Api.ApiCallback<Boolean> {

    final TDSLoginServiceImpl service;
    final Map resultMap;
    final BridgeCallback callback;

    QualificationCallback(TDSLoginServiceImpl service, Map resultMap, BridgeCallback callback) {
        this.service = service;
        this.resultMap = resultMap;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean result) {
        resultMap.put("userTestQualification",result ? 1 : 0);
        callback.onResult(BridgeJsonHelper.object2JsonString(resultMap));
    }

    @Override
    public void onError(Throwable e) {
        // A failed check is written as 0, the same value as a negative answer, so the receiver
        // cannot tell an error from not qualified.
        resultMap.put("userTestQualification", 0);
        callback.onResult(BridgeJsonHelper.object2JsonString(resultMap));
    }
}
