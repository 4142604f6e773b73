/*
 * Shows a Facebook banner. onLoad builds a 50dp-high AdView for the placement and starts loading
 * it, with the shared listener reporting results. onAttachToScreen reports showed and adds the
 * view at the bottom of the root view, across the full screen width. detachAd destroys the view
 * before the base cleanup. If onLoad has not run, onAttachToScreen adds nothing but still reports
 * showed.
 */
package com.dralelix.ads.platform.facebook;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dralelix.ads.base.AbstractBannerAd;
import com.dralelix.util.ScreenUtils;

public class FacebookBanner extends AbstractBannerAd {

	private AdView mAdView;

	private FacebookAdListener fbAdListener = new FacebookAdListener(FacebookBanner.this);

	FacebookBanner(String adShowType, String platformType) {
		super(adShowType, platformType);
	}

	@Override
	public void notifyToData(Object obj) {

	}

	@Override
	public ViewGroup getBannerView() {
		return mAdView;
	}

	@Override
	public void onLoad(String adID, int mode) {

		mAdView = new AdView(mContext, adID , AdSize.BANNER_HEIGHT_50);

		mAdView.setAdListener(fbAdListener);
		
		mAdView.loadAd();
		
		if(FacebookHelp.isLOG){
			Log.i(FacebookHelp.TAG, "|FB|开始加载:"+getAdShowType()+"|"+adID);
		}
	}

	@Override
	public void detachAd() {
		if (null != mAdView) {
			mAdView.removeAllViews();
			mAdView.destroy();
			mAdView = null;
		}

		super.detachAd();
	}

	@Override
	public void onAttachToScreen(Context context) {
		// Reported before the null check, so it fires even when there is no view to add.
		onAdShowedEvent(mCurrentAdID);

		if (null != mAdView) {

			Point screenSize = ScreenUtils.getScreenSize(mContext);

			int width = screenSize.x;
			// The height matches the 50dp SDK banner size, converted to pixels for this screen.
			int height = ScreenUtils.dpToPx(mContext, 50.0F);

			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);

			// The top margin pushes the banner to the bottom. On a 1080x1920 screen where 50dp is
			// 150px, the margin is 1920 - 150 = 1770.
			linearParams.setMargins(0, screenSize.y - height, 0, 0);

			mRootView.addView(mAdView, linearParams);

			mRootView.setVisibility(View.VISIBLE);
		}
	}
}
