package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Interstitials. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends HippoTestSupport {

    private static String platformLoad(String platform, String status) {
        return "logEvent hp_sdk_ad_platform_load {adType=interest, message=" + ("sucess".equals(status) ? "" : "request is invalid")
                + ", platform=" + platform + ", sdk_version=2203_2.2.3, status=" + status + "}";
    }

    @Test
    public void allSourcesLoadTogetherTheFirstLoadedShowsAndCloseReloads() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "interstitial_main", "interest", "GP", "", "FB", "fb-interstitial", "UT", "ut-interstitial");
        startGame(config);

        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        for (String[] load : new String[][]{{"GP", "failed"}, {"FB", "sucess"}, {"UT", "sucess"}}) {
            await(load[0], () -> loggedContains("FirebaseStandIn", platformLoad(load[0], load[1])));
        }
        events.clear();

        Simpleton.showInterstitialAd("interstitial_main", "level_end");
        awaitEvent("closed interest interstitial_main");
        assertTrue(loggedContains("FacebookAdsStandIn", "InterstitialAd.show fb-interstitial loaded=true"));
        assertFalse(loggedContains("UnityAdsStandIn", "show"));
        awaitEvent("loaded interest interstitial_main");
        assertEquals(Arrays.asList("shown interest interstitial_main", "closed interest interstitial_main",
                "loaded interest interstitial_main"), events);
    }

    @Test
    public void aSerialPlacementLoadsTheNextSourceOnlyAfterAnError() throws Exception {
        JSONObject config = sampleConfig();
        extra(config).put("serial", true);
        placement(config, "interstitial_main", "interest", "GP", "", "FB", "fb-interstitial", "UT", "ut-interstitial");
        startGame(config);

        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        settle();
        assertTrue(loggedContains("FirebaseStandIn", platformLoad("GP", "failed")));
        assertTrue(loggedContains("FirebaseStandIn", platformLoad("FB", "sucess")));
        assertFalse(loggedContains("FirebaseStandIn", platformLoad("UT", "sucess")));
    }
}
