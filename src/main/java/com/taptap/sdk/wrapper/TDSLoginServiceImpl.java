/*
 * TapTap login for a game engine's bridge: each call answers the BridgeCallback with the JSON its
 * callback builds (login: 0 token, 1 cancel, 2 error; profile: 0 profile, 1 failure;
 * qualification: {"userTestQualification": 1 or 0}).
 */
package com.taptap.sdk.wrapper;

import android.app.Activity;

import com.taptap.sdk.TapLoginHelper;
import com.tds.common.bridge.BridgeCallback;

import java.util.HashMap;

public class TDSLoginServiceImpl {
    public void login(Activity activity, BridgeCallback callback) {
        TapLoginHelper.startTapLogin(activity, new LoginResultCallback(this, callback));
    }

    public void fetchProfile(BridgeCallback callback) {
        TapLoginHelper.fetchProfile(new ProfileResultCallback(this, callback));
    }

    public void getTestQualification(BridgeCallback callback) {
        TapLoginHelper.getTestQualification(new QualificationCallback(this, new HashMap<>(), callback));
    }
}
