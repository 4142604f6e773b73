/*
 * Reports the result of a profile request to the bridge as a LoginWrapperBean JSON string. Success
 * sends code 0 with the profile's JSON, and failure sends code 1 with the exception message.
 */
package com.taptap.sdk.wrapper;

import com.taptap.sdk.Profile;
import com.taptap.sdk.net.Api;
import com.tds.common.bridge.BridgeCallback;
import com.tds.common.bridge.utils.BridgeJsonHelper;

class ProfileResultCallback  implements Api.ApiCallback<Profile> {

    final TDSLoginServiceImpl service;
    final BridgeCallback callback;

    ProfileResultCallback(TDSLoginServiceImpl service, BridgeCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Profile result) {
        LoginWrapperBean<String> loginWrapperBean = new LoginWrapperBean<>(result.toJsonString(),0);
        callback.onResult(BridgeJsonHelper.object2JsonString(loginWrapperBean));
    }

    @Override
    public void onError(Throwable e) {
        // Code 1 means failure here, unlike the login callback where 1 means cancel.
        // Throwable.getMessage can return null, so the payload may be absent.
        LoginWrapperBean<String> loginWrapperBean = new LoginWrapperBean<>(e.getMessage(),1);
        callback.onResult(BridgeJsonHelper.object2JsonString(loginWrapperBean));
    }
}
