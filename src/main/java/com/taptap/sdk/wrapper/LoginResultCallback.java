/*
 * Turns each login outcome into a LoginWrapperBean, serializes it to a JSON string and passes that
 * string to the bridge callback. The code tells the receiver how to read the payload: 0 is success
 * with the token JSON, 1 is a cancel with no payload, and 2 is an error with the error JSON.
 */
package com.taptap.sdk.wrapper;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.bridge.BridgeCallback;
import com.tds.common.bridge.utils.BridgeJsonHelper;

class LoginResultCallback implements TapLoginHelper.TapLoginResultCallback {

    final TDSLoginServiceImpl service;
    final BridgeCallback callback;

    LoginResultCallback(TDSLoginServiceImpl service, BridgeCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onLoginCancel() {
        // Uses code 1 with a null wrapper, so how the missing payload appears in the JSON is up to
        // BridgeJsonHelper.
        LoginWrapperBean<String> loginWrapperBean = new LoginWrapperBean<>(1);
        callback.onResult(BridgeJsonHelper.object2JsonString(loginWrapperBean));
    }

    @Override
    public void onLoginError(AccountGlobalError error) {
        // The error is sent as its own JSON string nested inside the bean, so the receiver must
        // parse it twice.
        LoginWrapperBean<String> loginWrapperBean = new LoginWrapperBean<>(error.toJsonString(),2);
        callback.onResult(BridgeJsonHelper.object2JsonString(loginWrapperBean));
    }

    @Override
    public void onLoginSuccess(AccessToken accessToken) {
        LoginWrapperBean<String> loginWrapperBean = new LoginWrapperBean<>(accessToken.toJsonString(),0);
        callback.onResult(BridgeJsonHelper.object2JsonString(loginWrapperBean));
    }
}
