/*
 * Receives the ad events Simpleton relays, tagged with its adType strings. Load errors carry the
 * message instead of the ad id.
 */
package com.dralelix.ads.simple;

public interface SimpletonListener {
    public void onAdLoadSucceed(String adType, String adId);

    public void onAdLoadError(String adType, String errorMsg);

    public void onAdClicked(String adType, String adId);

    public void onAdShown(String adType, String adId);

    public void onAdClosed(String adType, String adId);

    public void onVideoCompleteRewarded(String adId);
}
