/*
 * Forwards Google Mobile Ads listener callbacks to the ad object it was built for. Close, open,
 * load and left-application each call the matching event method on that AbsBaseAdRealize with its
 * ad id, and left-application is reported as a click. A load failure is turned into short text by
 * error code, logged, and passed on with the code. The extra Log.e lines run only when
 * AdmobHelp.isLOG was true as this class was initialized.
 */
package com.dralelix.ads.platform.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;

public class AdmobAdListener extends AdListener {

    private static String TAG = AdmobHelp.TAG;
    private static boolean mLOG_FLAG = AdmobHelp.isLOG;

    private AbsBaseAdRealize mHostObject;

    /**
     * The delegate must be non-null, since every callback dereferences it.
     */
    AdmobAdListener(AbsBaseAdRealize delegate) {
        this.mHostObject = delegate;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        mHostObject.onAdClosedEvent(mHostObject.getAdID());

        if(mLOG_FLAG)
            Log.e(TAG, "|GP|关闭广告|" + mHostObject.getAdShowType() + "|" + mHostObject.getAdID());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        String text = null;
        if(errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            text = "internal error";
            Logger.error("Admob " + mHostObject.getAdShowType() + " FailedToLoad: internal error");
        }else if(errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
            text = "request is invalid";
            Logger.error("Admob " + mHostObject.getAdShowType() + " FailedToLoad: request is invalid");
        }else if(errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            text = "no network";
            Logger.error("Admob " + mHostObject.getAdShowType() + " FailedToLoad: no network");
        }else if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            text = "no fill";
            Logger.error("Admob " + mHostObject.getAdShowType() + " FailedToLoad: no fill");
        }else {
            text = "unknown，errorCode:" + errorCode;
            Logger.error("Admob " + mHostObject.getAdShowType() + " FailedToLoad: unknown，errorCode:" + errorCode);
        }

        mHostObject.onAdErrorEvent(errorCode, text);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

        mHostObject.onAdClickedEvent(mHostObject.getAdID());

        if(mLOG_FLAG)
            Log.e(TAG, "|GP|点击广告|" + mHostObject.getAdShowType() + "|" + mHostObject.getAdID());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

        mHostObject.onAdShowedEvent(mHostObject.getAdID());

        if(mLOG_FLAG)
            Log.e(TAG, "|GP|打开广告|" + mHostObject.getAdShowType() + "|" + mHostObject.getAdID());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        mHostObject.onAdLoadFinishEvent(mHostObject.getAdID());
        Logger.info("GP ADs 加载成功，adsType is " + mHostObject.getAdShowType() + ", placementId is " + mHostObject.getAdID());
    }
}
