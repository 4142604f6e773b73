/*
 * The SDK set-up behind TapBootstrap, done once: TapTap login pointed at the game's client and
 * server, the TapTap and TDS account providers registered, and the login tracker's events routed
 * to AuthorizationEvents.
 */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.tracker.TapTapLoginTrackerHelper;
import com.tds.common.entities.AccountProviders;
import com.tds.common.entities.TapConfig;

class TapSdkBootstrapper implements SdkInitializer {
    private boolean initialized = false;

    @Override
    public void initialize(Activity activity, TapConfig tapConfig) {
        if (initialized) {
            return;
        }
        initialized = true;
        TapLoginHelper.init(tapConfig.clientId, tapConfig.serverUrl);
        AccountProviders.register("taptap", new TapLoginAccountProvider(this));
        AccountProviders.register("tds", new TdsAccountProvider(this));
        TapTapLoginTrackerHelper.events().subscribe(new AuthorizationEventHandler(this), new ErrorIgnoringHandler(this));
    }
}
