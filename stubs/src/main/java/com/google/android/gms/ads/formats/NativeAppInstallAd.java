// Stand-in for the Google Mobile Ads app-install native ad
// (com.google.android.gms.ads.formats.NativeAppInstallAd): text assets from the unit id, no icon.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(String adUnitId) {
        super(adUnitId);
    }

    public Image getIcon() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
