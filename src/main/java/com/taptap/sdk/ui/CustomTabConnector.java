/*
 * Login in a Custom Tabs browser. No Custom Tabs service is linked into this SDK (the browser
 * library comes only as an Android archive), so it is never available: the presenter goes on to
 * the app login, and from there to the web login.
 */
package com.taptap.sdk.ui;

import android.content.ServiceConnection;

import com.taptap.sdk.LoginRequest;

class CustomTabConnector {
    interface ConnectionListener {
        void onAuthorizationBack();
    }

    CustomTabConnector(BlockController controller) {
    }

    void setConnectionListener(ConnectionListener listener) {
        // never connected, so never called back
    }

    boolean isAvailable() {
        return false;
    }

    void login(LoginRequest request) {
        throw new UnsupportedOperationException("no Custom Tabs browser");
    }

    ServiceConnection getServiceConnection() {
        return null;
    }
}
