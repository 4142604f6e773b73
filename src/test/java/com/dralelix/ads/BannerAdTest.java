package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Banners. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends HippoTestSupport {

    @Test
    public void bannerFallsToTheNextSourceAttachesAndShowsAndHides() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "banner_main", "banner", "GP", "", "FB", "fb-banner");
        startGame(config);

        Simpleton.initBannerAd("banner_main");
        awaitEvent("loaded banner banner_main");
        awaitEvent("shown banner banner_main");
        assertNull(findView(activity.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class));
        com.facebook.ads.AdView banner = findView(activity.getWindow().getDecorView(), com.facebook.ads.AdView.class);
        assertNotNull(banner);
        assertSame(activity.getWindow().getDecorView(), banner.getRootView());
        assertEquals("Simpleton hides a fresh banner", View.INVISIBLE, banner.getVisibility());

        Simpleton.showBannerAd("banner_main", "menu");
        assertEquals(View.VISIBLE, banner.getVisibility());
        Simpleton.hideBannerAd("banner_main");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Simpleton.showBannerAd("banner_main", "menu");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aUnityProjectKeepsAFreshBannerVisible() throws Exception {
        startGame(sampleConfig());
        Simpleton.setUnity3DProject();

        Simpleton.initBannerAd("banner_main");
        awaitEvent("loaded banner banner_main");
        View banner = findView(activity.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aBannerWhoseSourcesAllFailIsRetriedAfterTheReloadInterval() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "banner_main", "banner", "GP", "", "FB", "");
        extra(config).put("reload_interval", 20);
        startGame(config);

        Simpleton.initBannerAd("banner_main");
        awaitEvent("error banner No fill");
        events.clear();
        advance(19);
        settle();
        assertTrue(events.toString(), events.isEmpty());
        advance(1);
        awaitEvent("error banner No fill");
    }
}
