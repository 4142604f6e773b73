/*
 * Interstitial ad built on the Google Mobile Ads InterstitialAd. onLoad builds a fresh ad object
 * with the unit id and the shared listener, then requests an ad. onAttachToScreen shows it only
 * once it has loaded, and detachAd drops the reference before the base cleanup.
 */
package com.dralelix.ads.platform.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;

public class AdmobInterstitial extends AbsBaseAdRealize{
    private static String TAG = AdmobHelp.TAG;
    private boolean mLogFlag = AdmobHelp.isLOG;

    private AdmobAdListener mListener;
    private InterstitialAd mInterstitialAd = null;

    AdmobInterstitial(String type,String platform) {
        super(type, platform);
        mListener = new AdmobAdListener(AdmobInterstitial.this);
    }

    @Override
    public void notifyToData(Object obj) {

    }

    @Override
    public void onLoad(String unitId,int mode) {
        // Each call replaces the previous object, so the check below applies to the new one, not
        // to an ad loaded earlier.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(unitId);
        mInterstitialAd.setAdListener(mListener);

        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            if(mLogFlag)
                Logger.debug(TAG, "|GP|开始加载:" + getAdShowType() + "|" + getAdID());
        }

    }

    @Override
    public void onAttachToScreen(Context cnt) {
        // If the ad hasn't finished loading, nothing is shown and no event is raised here.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    @Override
    public void detachAd() {

        if(mInterstitialAd != null) {
            mInterstitialAd = null;
        }

        super.detachAd();
    }

}
