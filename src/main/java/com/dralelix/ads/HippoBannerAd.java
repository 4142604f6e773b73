package com.dralelix.ads;

import android.view.View;
import android.view.ViewGroup;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.AbstractBannerAd;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.log.Logger;

/**
 * Banner placement: realizes always load one after another, and every newly loaded realize
 * replaces the one attached.
 */
public class HippoBannerAd extends CanShowedAd {

    private boolean shown;

    public HippoBannerAd(String placementId) {
        super(placementId);
    }

    public void setAdListener(final BannerAdListener bannerListener) {
        super.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The base onLoad sets loaded after calling this listener, so this guard only
                // skips repeat calls within a round.
                if (!loaded) {
                    loaded = true;
                    // The caller is not told of a load while the banner is shown or while its
                    // placement is listed in Simpleton.currentShowBanner.
                    if (!shown && !Simpleton.currentShowBanner.contains(getPlacementID())) {
                        bannerListener.onAdLoaded();
                    }
                }
                AbsBaseAdRealize ad = findLoadedAd();
                // The previous realize is detached before the new one is attached, so only one
                // view stays on screen.
                if (ad != currentAd) {
                    if (currentAd != null) {
                        currentAd.detachAd();
                    }
                    // findLoadedAd may return null here, which would throw on getAdID.
                    Logger.debug("on HippoBannerAd loaded, currentShowAd=" + ad.getAdID());
                    currentAd = ad;
                    currentAd.attachToScreen(getPlacementID(), AppContextHolder.getContext());
                }
            }

            @Override
            public void onAdShow() {
                bannerListener.onAdShow();
            }

            @Override
            public void onAdClose() {
                // do nothing
            }

            @Override
            public void onAdClick() {
                bannerListener.onAdClick();
            }

            @Override
            public void onAdError(int errorCode, String message) {
                bannerListener.onAdError(errorCode, message);
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoReward() {

            }
        });
    }

    @Override
    public boolean show() {
        shown = true;
        return super.show();
    }

    @Override
    public void load() {
        // The type must be set before the base load checks it against the placement config.
        adType = AdsConfig.ADS_TYPE_BANNER;
        super.load();
    }

    public void reShow() {
        if (getAdView() != null) {
            shown = true;
            // INVISIBLE keeps the banner's layout space, unlike GONE.
            getAdView().setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner() {
        if (getAdView() != null) {
            shown = false;
            getAdView().setVisibility(View.INVISIBLE);
        }
    }

    public ViewGroup getAdView() {
        // Prefers the attached realize; the fallback also marks the found realize as used.
        AbsBaseAdRealize loadedAd = currentAd != null ? currentAd : findLoadedAd();
        if (loadedAd instanceof AbstractBannerAd) {
            loadedAd.used();
            return ((AbstractBannerAd) loadedAd).getBannerView();
        }
        Logger.error(1002, new String[]{"no bannerView:"});
        return null;
    }


}
