/*
 * Banner ad backed by one lazily created AdView of standard banner size. onLoad creates and
 * configures that view on first use, then requests an ad on every call. onAttachToScreen reports
 * the show and adds the view to the root view at full screen width and 50 dp high, pushed to the
 * bottom by a top margin. detachAd destroys and clears the view, so the next onLoad builds a new
 * one.
 */
package com.dralelix.ads.platform.admob;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dralelix.ads.base.AbstractBannerAd;
import com.dralelix.log.Logger;
import com.dralelix.util.ScreenUtils;

public class AdmobBanner extends AbstractBannerAd {
    private static String TAG = AdmobHelp.TAG;
    private boolean mLogFlag = AdmobHelp.isLOG;

    private AdmobAdListener mListener;
    private AdView mAdView = null;

    AdmobBanner(String type,String platform) {
        super(type, platform);
        mListener = new AdmobAdListener(AdmobBanner.this);
    }

    @Override
    public void notifyToData(Object obj) {
    }

    @Override
    public ViewGroup getBannerView() {
        return mAdView;
    }

    @Override
    public void onLoad(String unitId,int mode) {

        // The view is reused across loads, so a later call with a different unitId keeps the first
        // id; the log line below prints both.
        if(mAdView == null){
            mAdView = new AdView(mContext);
            mAdView.setAdUnitId(unitId);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(mListener);
        }

        Logger.log(1000, new String[]{"Admob banner mAdView adUnitId=" + mAdView.getAdUnitId() + ", when onload with id=" + unitId});

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if(mLogFlag)
            Logger.debug(TAG, "|GP|开始加载:" + getAdShowType() + "|" + getAdID());
    }


    @Override
    public void onAttachToScreen(Context cnt) {
        // The show event is sent even when mAdView is null and nothing gets attached.
        this.onAdShowedEvent(mCurrentAdID);
        if(mAdView != null) {
            final Point screenSize = ScreenUtils.getScreenSize(mContext);
            int width = screenSize.x;
            int height = ScreenUtils.dpToPx(mContext, 50.0F);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
            // The top margin is screen height minus banner height; for example, a 1920 px screen
            // with a 150 px banner gets a 1770 px top margin.
            p.setMargins(0, screenSize.y - height, 0 ,0 );
            mRootView.addView(mAdView, p);
            mRootView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void detachAd() {

        // Clearing mAdView makes getBannerView return null until onLoad runs again.
        if(mAdView != null) {
            mAdView.removeAllViews();
            mAdView.destroy();
            mAdView = null;
        }

        super.detachAd();
    }

}
