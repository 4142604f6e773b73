/*
 * Turns Audience Network callbacks into events on the ad object that owns this listener. An error
 * is logged with a reason chosen by its code and then reported with its code and message. Loaded,
 * displayed, dismissed and clicked callbacks become load-finished, showed, closed and clicked
 * events. Each event carries the ad object's own ID, not the SDK placement ID. The only state is
 * that ad object, given at construction, and the debug flag copied from FacebookHelp when the
 * listener is built.
 */
package com.dralelix.ads.platform.facebook;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.log.Logger;

/**
 * Shared listener for banner, interstitial and native ads; it forwards SDK callbacks to the
 * owning ad object's event methods.
 */
public class FacebookAdListener implements InterstitialAdListener{
    /**
     * Set once by the constructor, and every callback uses it without a null check, so it must not
     * be null.
     */
    private AbsBaseAdRealize absBaseAdRealize;
    private static  String TAG = FacebookHelp.TAG;
    
    private boolean mLogFlag = FacebookHelp.isLOG;
    
    FacebookAdListener(AbsBaseAdRealize baseAdRealize){
        absBaseAdRealize = baseAdRealize;
    }
    @Override
    public void onError(final Ad ad , AdError error){
    	// The code only picks the log text: each known code gets a short reason, and any other
    	// code falls to a message that includes the raw code and the SDK message.
    	int errorCode = error.getErrorCode();
        if(errorCode == com.facebook.ads.AdError.NO_FILL_ERROR_CODE){
            Logger.error("Facebook " + absBaseAdRealize.getAdShowType() + "  FailedToLoad: no fill");
        }else if(errorCode == com.facebook.ads.AdError.NETWORK_ERROR_CODE){
            Logger.error("Facebook " + absBaseAdRealize.getAdShowType() + " FailedToLoad: no network");
        }else if(errorCode == com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE){
            Logger.error("Facebook " + absBaseAdRealize.getAdShowType() + " FailedToLoad: ad load too frequently");
        }else if (errorCode == com.facebook.ads.AdError.INTERNAL_ERROR_CODE){
            Logger.error("Facebook " + absBaseAdRealize.getAdShowType() + " FailedToLoad: internal error");
        }else{
            Logger.error( "Facebook " + absBaseAdRealize.getAdShowType() + " FailedToLoad: unknown，errorCode:" + errorCode +", errorMessage:" +error.getErrorMessage());
        }
        
        // Runs after whichever branch logged, so the base class hears of every failure, whatever
        // its code.
        absBaseAdRealize.onAdErrorEvent(error.getErrorCode(),error.getErrorMessage());
    }
    
    @Override
    public void onInterstitialDisplayed(Ad ad) {
		// The placement ID from the SDK ad appears only in the debug log, while the event takes
		// getAdID().
		absBaseAdRealize.onAdShowedEvent(absBaseAdRealize.getAdID());
		
		if(mLogFlag){
			 Log.i(TAG, "|FB|显示广告:"+absBaseAdRealize.getAdShowType()+"|"+ad.getPlacementId());
		}
        
    }
    
    @Override
    public void onInterstitialDismissed(Ad ad) {
		absBaseAdRealize.onAdClosedEvent(absBaseAdRealize.getAdID());
		
		if(mLogFlag){
			Log.i(TAG, "|FB|关闭广告:"+absBaseAdRealize.getAdShowType()+"|"+ ad.getPlacementId());
		}
    }
    
    @Override
    public void onAdLoaded(Ad ad) {
        // Always logged through Logger, unlike the show, close and click messages, which depend on
        // the debug flag.
        Logger.info("FB ADs 加载成功，adsType is " + absBaseAdRealize.getAdShowType()+", placementId is "+ad.getPlacementId());
        
		absBaseAdRealize.onAdLoadFinishEvent(absBaseAdRealize.getAdID());
		
    }
    
    @Override
    public void onAdClicked(Ad ad) {
		absBaseAdRealize.onAdClickedEvent(absBaseAdRealize.getAdID());
		
		if(mLogFlag){
			Log.i(TAG, "|FB|点击广告:"+absBaseAdRealize.getAdShowType()+"|"+ad.getPlacementId());
		}
    }
    
    /**
     * Impressions are neither forwarded nor logged.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
    }
    
}
