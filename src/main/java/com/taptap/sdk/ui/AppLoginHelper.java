/*
 * Login through the TapTap app. The app is not on this host, so the attempt fails and the
 * presenter opens the web login instead.
 */
package com.taptap.sdk.ui;

import com.taptap.sdk.LoginRequest;

class AppLoginHelper {
    AppLoginHelper(BlockController controller) {
    }

    void login(LoginRequest request) {
        throw new UnsupportedOperationException("the TapTap app is not installed");
    }
}
