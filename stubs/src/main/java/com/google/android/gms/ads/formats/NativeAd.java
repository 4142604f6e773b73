// Stand-in for the Google Mobile Ads native ad base (com.google.android.gms.ads.formats.NativeAd)
// and its image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    protected final String adUnitId;
    private AdListener adListener;

    protected NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The headline is the unit id the ad was loaded for. */
    public CharSequence getHeadline() {
        return adUnitId;
    }

    public CharSequence getBody() {
        return getClass().getSimpleName() + " for " + adUnitId;
    }

    /** The loader's listener, told of a click on the ad's view as leaving the app. */
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    void onClicked() {
        if (adListener != null) adListener.onAdLeftApplication();
    }

    /** The stand-in serves no image assets. */
    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
