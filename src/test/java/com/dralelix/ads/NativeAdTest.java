package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.ImageView;
import android.widget.TextView;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.base.DefaltNativeView;
import com.dralelix.ads.base.NativeView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Native ads. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends HippoTestSupport {

    private NativeAdListener listener = new NativeAdListener() {
        public void onAdLoaded() {
            events.add("native loaded");
        }

        public void onAdClick() {
            events.add("native click");
        }

        public void onAdError(int errorCode, String message) {
            events.add("native error " + message);
        }
    };

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aLoadedNativeAdFillsTheNativeViewAndLoadsAgain() throws Exception {
        startGame(sampleConfig());
        HippoNativeAd ad = new HippoNativeAd("native_main");
        ad.setAdListener(listener);
        ad.load();
        awaitEvent("native loaded");

        NativeView view = ad.getNativeView();
        assertEquals("gp-native", text(view.getHeadlineView()));
        assertEquals("NativeAppInstallAd for gp-native", text(view.getBodyView()));
        assertNotNull(view.getIconView());
        assertNotNull(view.getMainImageView());
        NativeAppInstallAdView adView = findView(view, NativeAppInstallAdView.class);
        assertSame(view, adView.getParent());

        events.clear();
        ad.load();
        awaitEvent("native loaded");
        NativeView again = ad.getNativeView();
        assertSame(view, again);
        assertNotSame(adView, findView(again, NativeAppInstallAdView.class));
        assertEquals("gp-native", text(again.getHeadlineView()));
    }

    @Test
    public void infoOnlyLoadsLeaveOutTheImagesAndHostViewsAreUsed() throws Exception {
        startGame(sampleConfig());
        HippoNativeAd ad = new HippoNativeAd("native_main");
        ad.setAdListener(listener);
        ad.justLoadNativeInfo();
        awaitEvent("native loaded");
        NativeView view = ad.getNativeView();
        assertEquals("gp-native", text(view.getHeadlineView()));
        assertNull(view.getIconView());
        assertNull(view.getMainImageView());

        HippoNativeAd withHostViews = new HippoNativeAd("native_main");
        withHostViews.setAdListener(listener);
        settle();
        ImageView hostIcon = new ImageView(activity);
        withHostViews.getNativeView().setIconView(hostIcon);
        events.clear();
        withHostViews.load();
        awaitEvent("native loaded");
        NativeView filled = withHostViews.getNativeView();
        assertSame(hostIcon, filled.getIconView());
        assertSame(findView(filled, NativeAppInstallAdView.class), hostIcon.getParent());
    }

    @Test
    public void aFacebookNativeAdReportsItsLoadsAndItsError() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "native_main", "native", "FB", "fb-native");
        placement(config, "native_empty", "native", "FB", "");
        startGame(config);
        HippoNativeAd ad = new HippoNativeAd("native_main");
        ad.setAdListener(listener);
        settle();
        TextView hostHeadline = new TextView(activity);
        ad.getNativeView().setHeadlineView(hostHeadline);
        for (int round = 1; round <= 2; round++) {
            events.clear();
            ad.load();
            awaitEvent("native loaded");
            assertNotNull(findView(ad.getNativeView(), DefaltNativeView.class));
        }

        HippoNativeAd empty = new HippoNativeAd("native_empty");
        empty.setAdListener(listener);
        empty.load();
        awaitEvent("native error No fill");
    }
}
