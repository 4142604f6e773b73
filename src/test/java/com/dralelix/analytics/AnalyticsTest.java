package com.dralelix.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Custom, error and platform events reach Firebase and Umeng. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends HippoTestSupport {

    @Test
    public void customErrorAndPlatformEventsReachBothBackends() throws Exception {
        JSONObject config = sampleConfig();
        JSONArray platforms = config.getJSONObject("res").getJSONArray("platforms");
        platforms.put(new JSONObject().put("platform", "mopub").put("key", "demo-mopub").put("local", true));
        startGame(config);

        String engineError = "{content_type=2203_2.2.3_error, item_id=2203_2.2.3_HippoSdk|createFormLib, item_name=2203_2.2.3_java.lang.ClassNotFoundException";
        await("error event", () -> loggedContains("FirebaseStandIn", "logEvent select_content " + engineError));
        await("error event", () -> loggedContains("UmengStandIn", "onEvent 2203_2.2.3_error {2203_2.2.3_HippoSdk|createFormLib=2203_2.2.3_java.lang.ClassNotFoundException"));
        await("platform event", () -> loggedContains("FirebaseStandIn", "logEvent hp_sdk_ad_platform_init {platform=mopub, sdk_version=2203_2.2.3, status=sucess}"));

        Simpleton.initBannerAd("banner_main");
        awaitEvent("loaded banner banner_main");
        await("custom event", () -> loggedContains("FirebaseStandIn", "logEvent hp_sdk_ad_toload {adType=banner, sdk_version=2203_2.2.3}"));
        await("custom event", () -> loggedContains("UmengStandIn", "onEvent hp_sdk_ad_toload {adType=banner, game_scene=hippo_default, sdk_version=2203_2.2.3}"));
        await("platform event", () -> loggedContains("UmengStandIn", "onEvent hp_sdk_ad_platform_load {adType=banner, game_scene=hippo_default, message=, platform=GP, sdk_version=2203_2.2.3, status=sucess}"));

        Simpleton.onUmengResume(activity);
        Simpleton.onUmengPause(activity);
        assertTrue(loggedContains("UmengStandIn", "onResume " + activity));
        assertTrue(loggedContains("UmengStandIn", "onPause " + activity));
    }

    @Test
    public void eventsAtOrBelowTheLevelFloorAreDropped() throws Exception {
        startGame(sampleConfig());
        Map<String, String> map = new HashMap<>();
        map.put("k", "v");
        AnalyticsManager.sendCustomEvent(0, "level_zero", map);
        AnalyticsManager.sendCustomEvent(AnalyticsManager.DEBUG_EVENT, "level_one", new HashMap<>(map));
        await("level one", () -> loggedContains("FirebaseStandIn", "logEvent level_one"));
        settle();
        assertFalse(loggedContains("FirebaseStandIn", "level_zero"));
        assertFalse(loggedContains("UmengStandIn", "level_zero"));
    }

    @Test
    public void aMapEventBeforeInitOrWithoutAMapDoesNotThrow() throws Exception {
        setStatic(FireAnalyticsImpl.class, "mContext", null);
        setStatic(FireAnalyticsImpl.class, "mFirebaseAnalytics", null);
        new FireAnalyticsImpl().sendCustomEvent("before_init", new HashMap<>());

        startGame(sampleConfig());
        AnalyticsManager.sendCustomEvent(AnalyticsManager.COMMON_EVENT, "no_map", null);
        await("no map", () -> loggedContains("FirebaseStandIn", "logEvent no_map {sdk_version=2203_2.2.3}"));
        await("no map", () -> loggedContains("UmengStandIn", "onEvent no_map {game_scene=hippo_default, sdk_version=2203_2.2.3}"));
    }
}
