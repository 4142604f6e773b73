/*
 * The login screen opened, with the way it logs in (e.g. "webview").
 */
package com.taptap.sdk.tracker.event;

public class AuthorizationOpenEvent {
    public final String loginType;

    public AuthorizationOpenEvent(String loginType) {
        this.loginType = loginType;
    }
}
