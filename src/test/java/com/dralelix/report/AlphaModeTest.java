package com.dralelix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.log.Logger;
import com.dralelix.standin.AdConfigServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An alpha user's SDK mirrors its events to the server and logs its codes. */
@RunWith(RobolectricTestRunner.class)
public class AlphaModeTest extends HippoTestSupport {

    private boolean alphaEventReceived(String name) {
        List<JSONObject> received = server.received(AdConfigServer.UPLOAD_ALPHA);
        for (JSONObject envelope : received) {
            if (name.equals(envelope.optJSONObject("data").optString("event_name"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAlphaUserUploadsEventsAndLogsCodedMessages() throws Exception {
        JSONObject config = sampleConfig();
        config.getJSONObject("res").put("alpha_user", true);
        startGame(config);
        assertTrue(Logger.enabled);
        assertTrue(DebugMode.enabled);
        await("alpha upload", () -> alphaEventReceived("hp_sdk_int"));

        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        await("alpha upload", () -> alphaEventReceived("hp_sdk_ad_load"));
        for (JSONObject envelope : server.received(AdConfigServer.UPLOAD_ALPHA)) {
            JSONObject data = envelope.getJSONObject("data");
            if ("hp_sdk_ad_load".equals(data.getString("event_name"))) {
                assertEquals("sucess", data.getJSONObject("data").getString("status"));
            }
        }
        assertTrue(loggedContains("hippo_sdk", "hippo sdk init success: "));
        assertTrue(loggedContains("hippo_sdk", "预加载,引擎：GP,广告类型：interest"));
    }

    @Test
    public void otherUsersNeitherUploadNorLogCodes() throws Exception {
        startGame(sampleConfig());
        Simpleton.initInterstitialAd("interstitial_main");
        awaitEvent("loaded interest interstitial_main");
        settle();
        assertFalse(Logger.enabled);
        assertTrue(server.received(AdConfigServer.UPLOAD_ALPHA).isEmpty());
        assertFalse(loggedContains("hippo_sdk", "预加载"));
    }
}
