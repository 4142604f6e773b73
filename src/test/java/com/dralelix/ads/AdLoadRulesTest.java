package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.util.CacheStore;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Readiness, the daily load cap, expiry and the load timeout. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadRulesTest extends HippoTestSupport {

    private final InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdShow() {
        }

        public void onAdClose() {
        }

        public void onAdClick() {
        }

        public void onAdError(int errorCode, String message) {
            events.add("error " + errorCode + " " + message);
        }
    };

    private static long today() {
        return System.currentTimeMillis() / (1000L * 60 * 60 * 24);
    }

    @Test
    public void isLoadedTellsWhetherAnAdIsLoaded() throws Exception {
        startGame(sampleConfig());
        Simpleton.initInterstitialAd("interstitial_main");
        assertFalse(Simpleton.isLoaded("interstitial_main"));
        awaitEvent("loaded interest interstitial_main");
        assertTrue(Simpleton.isLoaded("interstitial_main"));
        assertFalse(Simpleton.isLoaded("no_such_placement"));

        HippoBannerAd banner = new HippoBannerAd("banner_main");
        banner.setAdListener(new BannerAdListener() {
            public void onAdLoaded() {
                events.add("banner loaded");
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdError(int errorCode, String message) {
            }
        });
        assertFalse(banner.isload());
        banner.load();
        awaitEvent("banner loaded");
        assertTrue(banner.isload());
    }

    @Test
    public void loadsPastTheDailyCapFailWithError6() throws Exception {
        JSONObject config = sampleConfig();
        extra(config).put("frequency", 2);
        startGame(config);
        CacheStore.getInstance(activity).remove("load_num" + today());

        HippoInterstitialAd ad = new HippoInterstitialAd("interstitial_main");
        ad.setAdListener(interstitialListener);
        ad.load();
        awaitEvent("loaded");
        ad.load();
        settle();
        ad.load();
        awaitEvent("error 6 Too Much Ad Load In One Day|Num:3");
        assertEquals(Arrays.asList("loaded", "error 6 Too Much Ad Load In One Day|Num:3"), events);
    }

    @Test
    public void theLoadCountStartsAgainEachUtcDay() throws Exception {
        JSONObject config = sampleConfig();
        extra(config).put("frequency", 1);
        startGame(config);
        CacheStore store = CacheStore.getInstance(activity);
        store.remove("load_num" + today());
        store.putLong("load_num" + (today() - 1), 9);

        HippoInterstitialAd ad = new HippoInterstitialAd("interstitial_main");
        ad.setAdListener(interstitialListener);
        ad.load();
        awaitEvent("loaded");
        assertEquals(0, store.getLong("load_num" + (today() - 1)));
        assertEquals(1, store.getLong("load_num" + today()));
    }

    @Test
    public void theCacheKeepsEachValueItIsGivenAndStaysWithinItsSize() throws Exception {
        startGame(sampleConfig());
        CacheStore store = CacheStore.getInstance(activity);
        store.putString("last_seen", "2026-12-18T10-00-00 local");
        assertEquals("2026-12-18T10-00-00 local", store.getString("last_seen"));
        for (int i = 0; i < 50; i++) {
            store.putLong("load_num" + today(), i);
        }
        assertEquals("2026-12-18T10-00-00 local", store.getString("last_seen"));

        assertEquals(null, store.getString("never_stored"));
        char[] sixMegabytes = new char[6_000_000];
        Thread writer = new Thread(() -> {
            store.putString("big1", new String(sixMegabytes));
            store.putString("big2", new String(sixMegabytes));
            store.putString("huge", new String(sixMegabytes) + new String(sixMegabytes));
        });
        writer.setDaemon(true);
        writer.start();
        writer.join(20_000);
        assertFalse(writer.isAlive());
        assertEquals(12_000_000, store.getString("huge").length());
        assertTrue(store.remove("huge"));
    }

    @Test
    public void anUnusedAdExpiresAndASlowLoadTimesOut() throws Exception {
        JSONObject config = sampleConfig();
        extra(config).put("expired", 60).put("timeout", 5);
        placement(config, "interstitial_gp", "interest", "GP", "gp-interstitial");
        startGame(config);

        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        settle();
        advance(59);
        assertTrue(Simpleton.isLoaded("interstitial_main"));
        advance(1);
        awaitEvent("error interest ad expired");
        assertFalse(Simpleton.isLoaded("interstitial_main"));

        MobileAds.setLoadDelayMillis(10_000);
        HippoInterstitialAd slow = new HippoInterstitialAd("interstitial_gp");
        slow.setAdListener(interstitialListener);
        slow.load();
        settle();
        advance(5);
        awaitEvent("error 0 load_timeout");
    }

    @Test
    public void zeroTurnsExpiryAndTimeoutOff() throws Exception {
        JSONObject config = sampleConfig();
        extra(config).put("expired", 0).put("timeout", 0);
        placement(config, "interstitial_gp", "interest", "GP", "gp-interstitial");
        startGame(config);

        HippoInterstitialAd ad = new HippoInterstitialAd("interstitial_main");
        ad.setAdListener(interstitialListener);
        ad.load();
        MobileAds.setLoadDelayMillis(2 * 24 * 60 * 60 * 1000L);
        HippoInterstitialAd slow = new HippoInterstitialAd("interstitial_gp");
        slow.setAdListener(interstitialListener);
        slow.load();
        awaitEvent("loaded");
        settle();
        advance(24 * 60 * 60);
        settle();
        assertTrue(ad.isload());
        assertEquals(Arrays.asList("loaded"), events);
    }
}
