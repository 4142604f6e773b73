package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Parcel;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.network.BaseRequest;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.standin.AdConfigServer;
import com.dralelix.util.CacheStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game starts the SDK against the config server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HippoSdkInitTest extends HippoTestSupport {
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    private final SdkListener sdkListener = new SdkListener() {
        public void onLoadSuccess() {
            results.add("success");
        }

        public void onLoadFailed(String message) {
            results.add("failed " + message);
        }
    };

    private final HippoSDKInitListener initListener = new HippoSDKInitListener() {
        public void onInitSuccess() {
            results.add("success");
        }

        public void onInitFailed(String err) {
            results.add("failed " + err);
        }
    };

    @Test
    public void hippoSdkInitFetchesConfigAndStartsAnalyticsAndEngines() throws Exception {
        serve(sampleConfig());
        HippoSdk.setSdkListener(sdkListener);
        HippoSdk.init(activity, appKey, "game_secret", "gp");
        await("init", () -> !results.isEmpty());

        assertEquals("[success]", results.toString());
        assertEquals(HippoSdk.STATE_SUCCESS, HippoSdk.getInitState());
        assertEquals("interest", SdkConfig.getInstance().hippoAds.get("interstitial_main").adType);
        assertTrue(loggedContains("UmengStandIn", "init demo_umeng_key"));
        assertTrue(loggedContains("GmsAdsStandIn", "initialize demo-admob-app-id"));
        assertTrue(loggedContains("FacebookAdsStandIn", "initialize"));
        for (String platform : new String[]{"GP", "FB", "UT", "local"}) {
            String event = "logEvent hp_sdk_ad_platform_init {platform=" + platform;
            await(event, () -> loggedContains("FirebaseStandIn", event));
        }

        HippoSdk.init(activity, "other_key", "other_secret", "gp");
        assertEquals("[success]", results.toString());
        assertEquals(HippoSdk.STATE_SUCCESS, HippoSdk.getInitState());
    }

    @Test
    public void simpletonInitReportsSuccessToTheGame() throws Exception {
        serve(sampleConfig());
        Simpleton.init(activity, appKey, "game_secret", initListener);
        await("init", () -> !results.isEmpty());

        assertEquals("[success]", results.toString());
        assertEquals(HippoSdk.STATE_SUCCESS, HippoSdk.getInitState());
        await("init event", () -> loggedContains("UmengStandIn", "onEvent hp_sdk_int {game_scene=hippo_default, sdk_version=2203_2.2.3, status=sucess}"));
    }

    @Test
    public void initWithoutNetworkFails() throws Exception {
        serve(sampleConfig());
        setOnline(false);
        Simpleton.init(activity, appKey, "game_secret", initListener);
        await("failure", () -> !results.isEmpty());

        assertEquals("[failed request api fail: no network]", results.toString());
        assertEquals(HippoSdk.STATE_FAILED, HippoSdk.getInitState());
    }

    @Test
    public void initWithABadStateCodeFails() throws Exception {
        JSONObject config = sampleConfig();
        config.remove("res");
        serve(config);
        Simpleton.init(activity, appKey, "game_secret", initListener);
        await("failure", () -> !results.isEmpty());

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("Result code is invalid! ErrorMessage:no res in config"));
        assertEquals(HippoSdk.STATE_FAILED, HippoSdk.getInitState());
    }

    @Test
    public void aConfigWithoutAnalyticsFailsInitAndANetworkChangeRetriesIt() throws Exception {
        JSONObject config = sampleConfig();
        config.getJSONObject("res").put("analytics", new JSONArray());
        serve(config);
        Simpleton.init(activity, appKey, "game_secret", initListener);
        await("failure", () -> !results.isEmpty());
        settle();

        assertEquals("[failed initAnalytics Fail: Analytics config is null]", results.toString());
        assertEquals(HippoSdk.STATE_FAILED, HippoSdk.getInitState());
        results.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("retry", () -> !results.isEmpty());
    }

    @Test
    public void aNewRequestBuilderKeepsTheNetworkPriorTimesItsCallerSet() {
        BaseRequest.CacheMode mode = BaseRequest.CacheMode.NETWORK_PRIOR.setExpireTime(5).setIntervalTime(1);
        new BaseRequest.Builder();
        assertEquals(Arrays.asList(5, 1), Arrays.asList(mode.expireTime, mode.intervalTime));
        mode.setExpireTime(BaseRequest.DEF_EXPIRE_MIN).setIntervalTime(BaseRequest.DEF_INTERVAL_TM);
    }

    @Test
    public void aContextThatIsNeitherActivityNorApplicationStopsInitWithoutAListener() throws Exception {
        serve(sampleConfig());
        HippoSdk.init(new ContextWrapper(activity), appKey, "game_secret", "gp");
        settle();
        assertEquals(HippoSdk.STATE_FAILED, HippoSdk.getInitState());
    }

    @Test
    public void theAdvertisingIdIsReadAtInitAndSentWithLaterRequests() throws Exception {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(vending);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("gaid-of-this-device");
                return true;
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        CacheStore.getInstance(activity).remove("gaid");

        startGame(sampleConfig());
        await("gaid", () -> "gaid-of-this-device".equals(CacheStore.getInstance(activity).getString("gaid")));
        Simpleton.initInterstitialAd("interstitial_main");
        await("upload", () -> !server.received(AdConfigServer.UPLOAD_RESULT).isEmpty());
        JSONObject envelope = server.received(AdConfigServer.UPLOAD_RESULT).get(0);
        assertEquals("gaid-of-this-device", envelope.getJSONObject("client").getJSONObject("sys").getString("gaid"));
    }
}
