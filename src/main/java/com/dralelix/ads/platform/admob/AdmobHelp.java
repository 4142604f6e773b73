/*
 * Shared log tag and logging switch for the platform classes; isLOG takes Logger.enabled once, at
 * class initialization.
 */
package com.dralelix.ads.platform.admob;

import com.dralelix.log.Logger;

class AdmobHelp {
    static String TAG = "hippo_sdk";
    static boolean isLOG = Logger.enabled;
}
