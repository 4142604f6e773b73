// Stand-in for the Google Mobile Ads native loader (com.google.android.gms.ads.AdLoader): loadAd
// builds an app-install ad when that format was asked for, else a content ad, from the unit id,
// hands it to the format's listener and then reports loaded, on the main looper. An empty unit
// id fails with ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final Builder b = builder;
        Log.i(MobileAds.TAG, "AdLoader.loadAd " + b.adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(b.adUnitId)) {
                if (b.adListener != null) b.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            if (b.appInstallListener != null) {
                b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.adUnitId));
            } else if (b.contentListener != null) {
                NativeContentAd ad = new NativeContentAd(b.adUnitId);
                ad.setAdListener(b.adListener);
                b.contentListener.onContentAdLoaded(ad);
            }
            if (b.adListener != null) b.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
