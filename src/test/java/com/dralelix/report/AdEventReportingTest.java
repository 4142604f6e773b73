package com.dralelix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ad.dao.AdDao;
import com.dralelix.ad.db.AdDatabaseManager;
import com.dralelix.ad.json.AdRecord;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.standin.AdConfigServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3, job 9: ad events reach the server stand-in through SQLite table mediation. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReportingTest extends HippoTestSupport {

    /** The records uploaded so far, each as "platform ad_type ad_id hippo_ad_id type ad_scene". */
    private List<String> uploaded() throws Exception {
        List<String> records = new ArrayList<>();
        for (JSONObject envelope : server.received(AdConfigServer.UPLOAD_RESULT)) {
            assertEquals("hippo-sdk", envelope.getString("caller"));
            JSONArray perf = envelope.getJSONObject("data").getJSONArray("perf");
            for (int i = 0; i < perf.length(); i++) {
                JSONObject r = perf.getJSONObject(i);
                records.add(r.getString("platform") + " " + r.getString("ad_type") + " " + r.getString("ad_id") + " "
                        + r.getString("hippo_ad_id") + " " + r.getString("type") + " " + r.getString("ad_scene"));
            }
        }
        return records;
    }

    private List<AdRecord> stored() {
        return AdDao.getInstance(activity).queryList("mediation", AdRecord.class);
    }

    private JSONObject gpOnlyConfig() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "interstitial_main", "interest", "GP", "gp-interstitial");
        return config;
    }

    @Test
    public void eventsUploadAtOnceOnlineAndAreStoredOfflineUntilTheNextOne() throws Exception {
        startGame(gpOnlyConfig());
        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        await("upload", () -> server.received(AdConfigServer.UPLOAD_RESULT).size() == 1);
        assertEquals("[GP interest gp-interstitial interstitial_main load hippo_default]", uploaded().toString());

        setOnline(false);
        Simpleton.showInterstitialAd("interstitial_main", "level_end");
        awaitEvent("closed interest interstitial_main");
        settle();
        assertEquals(4, stored().size());
        assertEquals(1, server.received(AdConfigServer.UPLOAD_RESULT).size());

        setOnline(true);
        events.clear();
        Simpleton.showInterstitialAd("interstitial_main", "level_end");
        awaitEvent("loaded interest interstitial_main");
        settle();
        List<String> records = uploaded();
        Collections.sort(records);
        assertEquals(Arrays.asList(
                "GP interest gp-interstitial interstitial_main close level_end",
                "GP interest gp-interstitial interstitial_main close level_end",
                "GP interest gp-interstitial interstitial_main load hippo_default",
                "GP interest gp-interstitial interstitial_main load level_end",
                "GP interest gp-interstitial interstitial_main load level_end",
                "GP interest gp-interstitial interstitial_main show level_end",
                "GP interest gp-interstitial interstitial_main show level_end",
                "hippo interest interstitial_main interstitial_main toShow level_end",
                "hippo interest interstitial_main interstitial_main toShow level_end"), records);
        assertEquals(0, stored().size());
    }

    @Test
    public void withAReportIntervalEventsAreStoredForThePeriodicUpload() throws Exception {
        JSONObject config = gpOnlyConfig();
        extra(config).put("report_interval", 1);
        startGame(config);
        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        settle();
        assertEquals(1, stored().size());
        assertTrue(server.received(AdConfigServer.UPLOAD_RESULT).isEmpty());

        setStatic(DebugConfigurator.class, "isStarted", false);
        DebugConfigurator.start(activity, false);
        await("periodic upload", () -> server.received(AdConfigServer.UPLOAD_RESULT).size() == 1);
        assertEquals("[GP interest gp-interstitial interstitial_main load hippo_default]", uploaded().toString());
        assertEquals(0, stored().size());
    }

    @Test
    public void aFailedUploadIsStoredAgain() throws Exception {
        startGame(gpOnlyConfig());
        server.stop();
        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        await("stored again", () -> stored().size() == 1);
        assertEquals("load", stored().get(0).toJson().getString("type"));
    }

    @Test
    public void rowsThatDoNotMapAreSkipped() {
        AdDatabaseManager.getInstance(activity).getDatabase()
                .execSQL("insert into gourd(platform, offer_id) values(?, ?)", new Object[]{"GP", "offer"});
        assertTrue(AdDao.getInstance(activity).queryList("gourd", AdRecord.class).isEmpty());
    }
}
