/*
 * Single entry point that sets up the SDK from an activity and a TapConfig.
 */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public interface SdkInitializer {
    void initialize(Activity activity, TapConfig tapConfig);
}
