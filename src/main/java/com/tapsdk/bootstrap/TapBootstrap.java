/*
 * Static facade that forwards initialize to one shared TapSdkBootstrapper, which is created once
 * when the class loads.
 */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    private static final SdkInitializer initializer = new TapSdkBootstrapper();

    public static void initialize(Activity activity, TapConfig tapConfig) {
        initializer.initialize(activity, tapConfig);
    }
}
