/*
 * Receives the result of exchanging an authorization code and passes it to the result listener of
 * the web client's block. If no listener is set, the result is dropped.
 */
package com.taptap.sdk.ui;

import com.taptap.sdk.CodeExchanger;
import com.taptap.sdk.LoginResponse;

class WebLoginCallback implements CodeExchanger.Callback {
    final AuthWebViewClient owner;

    WebLoginCallback(AuthWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LoginResponse response) {
        if (owner.owner.loginResultListener != null) {
            owner.owner.loginResultListener.onLoginResult(response);
        }
    }
}
