/*
 * Sets up the Facebook Audience Network platform and creates its ad objects. init runs the base
 * setup, turns off multiprocess support and then starts the SDK. create maps an ad type string to
 * the matching ad object, and each object gets the platform name "FB".
 */
package com.dralelix.ads.platform.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.BaseAdEnginer;

public class FacebookAdEnginer extends BaseAdEnginer {

	private static  String TAG = FacebookHelp.TAG;
	private boolean mLogFlag   = FacebookHelp.isLOG;
	
	@Override
	public void init(Context context, String appId) {
		super.init(context, appId);
		
		AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);

		AudienceNetworkAds.initialize(context);
	}

	@Override
	public AbsBaseAdRealize create(String adType) {
		
		AbsBaseAdRealize realize = null;
		// A type outside the four cases falls to default and returns null, so callers must check
		// the result. A null adType throws NullPointerException, because Java switches on strings
		// that way.
		switch (adType) {
		case "banner":
			realize = new FacebookBanner(adType,getPlatformName());
			break;
		case "interest":
			realize = new FacebookInterstitial(adType,getPlatformName());
			break;
		case "reward":
			realize = new FacebookRewardedVideo(adType,getPlatformName());
			break;
		case "native":
			realize = new FacebookNative(adType,getPlatformName());
			break;
			
		default:
			break;
		}
		return realize;
	}

	@Override
	public String getPlatformName() {
		return "FB";
	}

	@Override
	public int getVersion() {
		return 0;
	}

}
