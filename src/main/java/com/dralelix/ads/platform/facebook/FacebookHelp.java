package com.dralelix.ads.platform.facebook;

import com.dralelix.log.Logger;

/**
 * Shared log tag and debug flag for this package.
 */
class FacebookHelp {

	static String TAG = "hippo_sdk";

	/**
	 * Read once when the class loads, so later changes to Logger.enabled are not seen here.
	 */
	static boolean isLOG = Logger.enabled;


}
