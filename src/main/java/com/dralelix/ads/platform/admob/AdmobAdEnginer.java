/*
 * Platform engine for the Google Mobile Ads SDK. init runs the base setup and then initializes
 * MobileAds with the app id. create maps an ad type string to a new AdmobBanner, AdmobNative,
 * AdmobInterstitial or AdmobRewardedVideo, each tagged with the platform name "GP".
 */
package com.dralelix.ads.platform.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.BaseAdEnginer;

public class AdmobAdEnginer extends BaseAdEnginer{

    private static String TAG = AdmobHelp.TAG;
    private boolean mLogFlag = AdmobHelp.isLOG;

    @Override
    public void init(Context context,String appID) {
        super.init(context,appID);
        MobileAds.initialize(context, appID);
    }

    @Override
    public String getPlatformName() {
        return "GP";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AbsBaseAdRealize create(String type) {

        // Any other type string leaves realize null, and null is returned; a null type makes the
        // string switch throw NullPointerException.
        AbsBaseAdRealize realize = null;
        switch (type) {
            case "banner"://加载banner广告SDK
                realize = new AdmobBanner("banner",getPlatformName());
                break;
            case "native":
                realize = new AdmobNative("native",getPlatformName());
                break;
            case "interest":
                realize = new AdmobInterstitial("interest",getPlatformName());
                break;
            case "reward":
                realize = AdmobRewardedVideo.newInstance("reward",getPlatformName());
                break;
        }
        return realize;
    }

}
