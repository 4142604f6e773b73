/*
 * Shows a Facebook rewarded video through a private listener, not the shared FacebookAdListener.
 * onLoad creates the RewardedVideoAd only if none exists, and on later calls it reloads the same
 * one. onAttachToScreen reports showed and plays the video only once it has loaded. The listener
 * logs errors by code and passes error, load, click, close and video-complete events to the base
 * class. Closing destroys the SDK ad, so the next onLoad builds a new one.
 */
package com.dralelix.ads.platform.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;

public class FacebookRewardedVideo extends AbsBaseAdRealize {
	private final String TAG = FacebookHelp.TAG;
	private RewardedVideoAd mRewardedVideoAd;

	private boolean mLogFlag = FacebookHelp.isLOG;

	FacebookRewardedVideo(String adShowType, String platformType) {
		super(adShowType, platformType);
	}

	@Override
	public void notifyToData(Object obj) {
	}

	@Override
	public void onLoad(String adID, int mode) {
		// An existing ad is reused, so a new adID takes effect only after a close or detachAd has
		// cleared the field.
		if (mRewardedVideoAd == null) {
			mRewardedVideoAd = new RewardedVideoAd(mContext, adID);
			mRewardedVideoAd.setAdListener(listener);
		}
		mRewardedVideoAd.loadAd();

		if (mLogFlag) {
			Log.i(TAG, "|FB|开始加载:" + getAdShowType() + "|" + adID);
		}
	}

	@Override
	public void onAttachToScreen(final Context context) {
		showVideo();
	}

	private void showVideo() {
		if (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded()) {
			// Showed is reported before show() and only when the ad has loaded; otherwise nothing
			// happens.
			onAdShowedEvent(mCurrentAdID);
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void detachAd() {
		// Here the base cleanup runs before the SDK ad is destroyed, the reverse of the order in
		// the other formats.
		super.detachAd();
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy();
			mRewardedVideoAd = null;
		}
	}

	/**
	 * Field initializers run at construction, before any onLoad call, so this is set by the time
	 * it is attached.
	 */
	private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
			int errorCode = error.getErrorCode();
			if (errorCode == com.facebook.ads.AdError.NO_FILL_ERROR_CODE) {
				Logger.error("Facebook RewardVideo FailedToLoad: no fill");
			} else if (errorCode == com.facebook.ads.AdError.NETWORK_ERROR_CODE) {
				Logger.error("Facebook RewardVideo FailedToLoad: no network");
			} else if (errorCode == com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
				Logger.error("Facebook RewardVideo FailedToLoad: ad load too frequently");
			} else if (errorCode == com.facebook.ads.AdError.INTERNAL_ERROR_CODE) {
				Logger.error("Facebook RewardVideo FailedToLoad: internal error");
			} else {
				Logger.error("Facebook RewardVideo  FailedToLoad: unknown，errorCode:" + errorCode + " errorMessage:" + error.getErrorMessage());
			}
			// Sent after logging, whatever the error code.
			FacebookRewardedVideo.this.onAdErrorEvent(error.getErrorCode(), error.getErrorMessage());
		}

		@Override
		public void onAdLoaded(Ad ad) {
			// The event carries getAdID(), while the SDK placement ID appears only in the log.
			FacebookRewardedVideo.this.onAdLoadFinishEvent(getAdID());
			Logger.info("FB ADs 加载成功，adsType is " + getAdShowType() + ", placementId is " + ad.getPlacementId());
		}

		@Override
		public void onAdClicked(Ad ad) {
			FacebookRewardedVideo.this.onAdClickedEvent(getAdID());
			if (mLogFlag) {
				Log.e(TAG, "|FB|点击广告:" + getAdShowType() + "|" + ad.getPlacementId());
			}
		}

		@Override
		public void onRewardedVideoClosed() {
			FacebookRewardedVideo.this.onAdClosedEvent(getAdID());
			// Clearing the field makes the next onLoad create a new ad instead of reloading the
			// one just shown.
			if (mRewardedVideoAd != null) {
				mRewardedVideoAd.destroy();
				mRewardedVideoAd = null;
			}
			if (mLogFlag) {
				Log.e(TAG, "|FB|关闭广告:" + getAdShowType() + "|" + getAdID());
			}
		}

		// Impressions are written to the debug log only, not forwarded.
		@Override
		public void onLoggingImpression(Ad ad) {
			Logger.debug("FacebookRewardedVideo--------------onLoggingImpression--------");
		}

		@Override
		public void onRewardedVideoCompleted() {
			// The end event joins the ID and show type with '|'; for example, ID abc and type
			// reward give abc|reward.
			FacebookRewardedVideo.this.onVideoPlayEnd(getAdID() + "|" + getAdShowType());
			if (mLogFlag) {
				Log.e(TAG, "|FB|播放完成:" + getAdShowType() + "|" + getAdID());
			}
		}
	};
}
