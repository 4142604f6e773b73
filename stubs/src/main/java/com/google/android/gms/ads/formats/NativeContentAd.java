// Stand-in for the Google Mobile Ads content native ad
// (com.google.android.gms.ads.formats.NativeContentAd): text assets from the unit id, no logo.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(String adUnitId) {
        super(adUnitId);
    }

    public Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
