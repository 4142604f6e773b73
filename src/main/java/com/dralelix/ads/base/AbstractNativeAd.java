package com.dralelix.ads.base;

/**
 * 描述：信息流广告基类，upDateNativeAdView 把广告内容填入宿主的 NativeView
 */
public abstract class AbstractNativeAd extends AbsBaseAdRealize {

    public AbstractNativeAd(String adShowType, String platformType) {
        super(adShowType, platformType);
    }

    /**
     * showType 1 loads the ad's information only, without icon and main image.
     */
    public abstract void upDateNativeAdView(NativeView view, int showType);
}
