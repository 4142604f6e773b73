/*
 * Records the TapTap login's authorization steps (the login screen opened, the fallback back to it,
 * a token and a profile received) in the SDK's log; no analytics service is attached.
 */
package com.tapsdk.bootstrap.tracker;

import com.taptap.sdk.tracker.event.AuthorizationBackEvent;
import com.taptap.sdk.tracker.event.AuthorizationOpenEvent;
import com.tapsdk.bootstrap.utils.TapLogger;

public class AuthorizationEvents {
    public static void trackAuthorizationOpen(AuthorizationOpenEvent event) {
        TapLogger.d("authorization open: " + event.loginType);
    }

    public static void trackAuthorizationBack(AuthorizationBackEvent event) {
        TapLogger.d("authorization back");
    }

    public static void trackAuthorizationToken() {
        TapLogger.d("authorization token");
    }

    public static void trackAuthorizationProfile() {
        TapLogger.d("authorization profile");
    }
}
