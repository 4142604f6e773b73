package com.dralelix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralelix.HippoTestSupport;
import com.dralelix.ad.dao.AdDao;
import com.dralelix.ad.db.AdDatabaseManager;
import com.dralelix.ad.json.AdRecord;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.standin.AdConfigServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad events reach the server stand-in through SQLite table mediation. */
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
        // init's own periodic upload runs at once; the event is to come after that first, empty run
        Field field = DebugConfigurator.class.getDeclaredField("scheduler");
        field.setAccessible(true);
        ThreadPoolExecutor scheduler = (ThreadPoolExecutor) field.get(null);
        await("the first periodic run", () -> scheduler.getCompletedTaskCount() > 0);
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
    public void rowsThatDoNotMapAreSkippedAndKept() {
        SQLiteDatabase db = AdDatabaseManager.getInstance(activity).getDatabase();
        db.execSQL("insert into gourd(platform, offer_id) values(?, ?)", new Object[]{"GP", "offer"});
        assertTrue(AdDao.getInstance(activity).queryList("gourd", AdRecord.class).isEmpty());
        assertTrue(AdDao.getInstance(activity).queryListInTransaction("gourd", AdRecord.class).isEmpty());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "gourd"));
    }

    /** An entity whose field cannot take the column's string. */
    public static class Counted {
        int n;
    }

    @Test
    public void theCursorClosesWhenARowFails() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.create((database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });
        db.execSQL("create table counted(n text)");
        db.execSQL("insert into counted(n) values(?)", new Object[]{"1"});
        AdDao dao = AdDao.getInstance(activity);
        Field field = AdDao.class.getDeclaredField("database");
        field.setAccessible(true);
        field.set(dao, db);
        assertTrue(dao.queryList("counted", Counted.class).isEmpty());
        assertTrue(cursors.get(0).isClosed());
    }
}
