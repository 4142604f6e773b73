/*
 * Wraps a floating video ad placement. setListener adapts the caller's FloatVideoAdListener onto
 * the base AdListener and reports a load only once until show() clears the loaded flag. load()
 * tags the request with the float-video ad type before delegating to the base class. The style,
 * rect and hide calls act on the ad currently shown, or else on a loaded one, and only when that
 * ad is a HippoNativeFloatVideoView.
 */
package com.dralelix.ads;

import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.platform.local.HippoNativeFloatVideoView;
import com.dralelix.log.Logger;

/**
 * 视频浮窗广告
 */
public class HippoFloatVideoAd extends CanShowedAd {

    public HippoFloatVideoAd(String placementId) {
        super(placementId);
    }

    public void setListener(final FloatVideoAdListener listener) {
        super.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loaded flag suppresses repeat onAdLoaded callbacks, so the caller hears one
                // load per cycle until show() resets it.
                if (!loaded) {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            // Video start and reward events are dropped, since a float video listener gets no such
            // callbacks.
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onVideoReward() {

            }

            @Override
            public void onAdError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    @Override
    public boolean show() {
        boolean result = super.show();
        // Reset whether or not show succeeded, so the next load event reaches the listener again.
        loaded = false;
        return result;
    }

    public void setFloatVideoStyle(float width, float height) {
        // Prefers the ad already being displayed and falls back to whatever findLoadedAd returns;
        // a null result fails the instanceof check and takes the else branch.
        AbsBaseAdRealize ad = (currentAd != null) ? currentAd : findLoadedAd();
        if (ad instanceof HippoNativeFloatVideoView) {
            // Marks the ad as used before resizing it.
            ad.used();
            ((HippoNativeFloatVideoView) ad).setFloatVideoViewStyle(width, height);
        } else {
            Logger.log(Logger.TAG, "no floatView to show");
        }
    }

    public void setFloatVideoRect(int x, int y, int width, int height) {
        AbsBaseAdRealize ad = (currentAd != null) ? currentAd : findLoadedAd();
        if (ad instanceof HippoNativeFloatVideoView) {
            ad.used();
            ((HippoNativeFloatVideoView) ad).setFloatVideoViewRect(x, y,
                    width, height);
        } else {
            Logger.log(Logger.TAG, "no floatView to show");
        }
    }

    public void hide() {
        AbsBaseAdRealize ad = (currentAd != null) ? currentAd : findLoadedAd();
        if (ad instanceof HippoNativeFloatVideoView) {
            ad.used();
            ((HippoNativeFloatVideoView) ad).hideFloatVideoView();
        } else {
            // Unlike the two setters, which only log, hiding with no float view is reported with
            // code 1002.
            Logger.report(1002, new String[]{"no floatView is showing"});
        }
    }

    @Override
    public void load() {
        // The type must be set before super.load() so that the base load picks it up.
        adType = AdsConfig.ADS_TYPE_NATIVEFLOATVIDEO;
        super.load();
    }

}
