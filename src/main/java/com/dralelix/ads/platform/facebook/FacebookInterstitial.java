/*
 * Shows a Facebook interstitial. onLoad creates an InterstitialAd, attaches the shared listener
 * and starts loading; the listener then reports load, display, close and click events.
 * onAttachToScreen shows the ad only after it has finished loading. detachAd destroys the SDK ad
 * before the base cleanup.
 */
package com.dralelix.ads.platform.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.dralelix.ads.base.AbsBaseAdRealize;

public class FacebookInterstitial extends AbsBaseAdRealize {
	
	private static String TAG = FacebookHelp.TAG;
	
	private InterstitialAd mInterstitialAd;

	private FacebookAdListener fbAdListener = new FacebookAdListener(FacebookInterstitial.this);

	FacebookInterstitial(String adType, String pltName) {
		super(adType, pltName);
	}

	@Override
	public void notifyToData(final Object obj) {

	}

	@Override
	public void detachAd() {

		// The SDK ad is destroyed and cleared before the base cleanup runs.
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
			mInterstitialAd = null;
		}

		super.detachAd();
	}

	@Override
	public void onLoad(String adID, int mode) {
		mInterstitialAd = new InterstitialAd(mContext, adID);

		mInterstitialAd.setAdListener(fbAdListener);
		
		mInterstitialAd.loadAd();

		if(FacebookHelp.isLOG){
			Log.i(TAG, "|FB|开始加载:"+getAdShowType()+"|"+adID);
		}
	}

	@Override
	public void onAttachToScreen(Context context) {
		showInterstitial();
	}
	
	private void showInterstitial() {
		// If the ad is missing or still loading, nothing is shown and no event fires, so the
		// caller gets no sign that the show was skipped.
		if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
			mInterstitialAd.show();
		}
	}
}
