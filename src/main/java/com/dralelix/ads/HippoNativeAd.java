/*
 * Native ad placement that exposes ad content through a NativeView instead of showing it directly.
 * init builds the view before the base init runs, and setAdListener forwards only load, click and
 * error events. load tags the request with the native type, and justLoadNativeInfo sets loadMode
 * to 1 first. getNativeView refills the view from a loaded ad only when a new load has been
 * reported, then clears the loaded flag.
 */
package com.dralelix.ads;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.AbstractNativeAd;
import com.dralelix.ads.base.NativeView;
import com.dralelix.log.Logger;

/**
 * 信息流广告，可以获得所有跟广告相关的信息，自己决定怎么显示广告
 */
public class HippoNativeAd extends BaseHippoAd {
    private NativeView nativeView;
    public HippoNativeAd(String placementID){
        super(placementID);
    }

    @Override
    public void init(String placementID){
        // Created before super.init, so the view exists for anything the base init runs and for
        // getNativeView.
        nativeView = new NativeView(AppContextHolder.getContext());
        super.init(placementID);
    }

    public void setAdListener(final NativeAdListener listener) {
        super.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!loaded) {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoReward() {

            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            // Show and close are not forwarded to a native listener.
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    public void load() {
        adType = AdsConfig.ADS_TYPE_NATIVE;
        super.load();
    }

    /**
     * 以只加载广告信息的模式加载广告
     */
    public void justLoadNativeInfo() {
        loadMode = 1;
        load();
    }

    private void refreshNativeView() {
        // The view is emptied first, so when no loaded ad is found the caller receives an empty
        // view.
        nativeView.removeAllViews();

        AbsBaseAdRealize ad = findLoadedAd();
        if (ad == null) return;

        // Cleared only once an ad is found, so a later getNativeView does not rebuild the view for
        // the same ad.
        loaded = false;

        // loadMode is passed through, letting the ad fill the view according to the mode chosen by
        // load or justLoadNativeInfo.
        if (ad instanceof AbstractNativeAd) {
            ad.used();
            ((AbstractNativeAd) ad).upDateNativeAdView(nativeView, loadMode);
        } else {
            Logger.report(1002, new String[]{"no native:" + ad.getAdID()});
        }
    }

    /**
     * 有新加载的广告时先刷新视图
     */
    public NativeView getNativeView() {
        if (loaded) {
            refreshNativeView();
        }
        return nativeView;
    }
}
