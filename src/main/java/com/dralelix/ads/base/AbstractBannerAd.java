package com.dralelix.ads.base;

import android.view.ViewGroup;

/**
 * 描述：横幅广告基类，getBannerView 返回平台的广告视图
 */
public abstract class AbstractBannerAd extends AbsBaseAdViewRealize {

    public AbstractBannerAd(String adShowType, String platformType) {
        super(adShowType, platformType);
    }

    public abstract ViewGroup getBannerView();
}
