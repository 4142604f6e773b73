package com.dralelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dralelix.ad.dao.AdDao;
import com.dralelix.ad.db.AdDatabaseManager;
import com.dralelix.ad.db.HippoDbHelper;
import com.dralelix.ads.HippoRewardedVideoAd;
import com.dralelix.ads.HippoSdk;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.ads.platform.admob.AdmobRewardedVideo;
import com.dralelix.ads.platform.unity.UnityInterstitial;
import com.dralelix.ads.platform.unity.UnityRewardedVideo;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.ads.simple.SimpletonListener;
import com.dralelix.log.Logger;
import com.dralelix.report.DebugConfigurator;
import com.dralelix.report.DebugMode;
import com.dralelix.standin.AdConfigServer;
import com.dralelix.thread.TaskExecutor;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs a game's start against the config server stand-in: the server serves the sample config
 * (changed per test), the manifest's hippo_host points at it, and the SDK's process-wide state is
 * put back to "not started" before each test.
 */
public abstract class HippoTestSupport {
    private static final AtomicInteger runs = new AtomicInteger();

    protected AdConfigServer server;
    protected Activity activity;
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** A fresh app key per test keeps the SDK's reply cache from one test out of the next. */
    protected final String appKey = "game_key_" + runs.incrementAndGet();

    @Before
    public void resetSdk() throws Exception {
        setStatic(HippoSdk.class, "initState", HippoSdk.STATE_IDLE);
        setStatic(HippoRewardedVideoAd.class, "instances", null);
        // the platforms' one-per-process ads start unloaded, as in a new process
        setStatic(UnityInterstitial.class, "sUnityInterstitial", null);
        setStatic(UnityInterstitial.class, "isInit", false);
        setStatic(UnityRewardedVideo.class, "unityRewardedVideo", null);
        setStatic(UnityRewardedVideo.class, "isInit", false);
        setStatic(AdmobRewardedVideo.class, "mInstance", null);
        setStatic(AdmobRewardedVideo.class, "mRewardedVideoAd", null);
        // ad-event reporting starts again on this test's database
        setStatic(DebugConfigurator.class, "isStarted", false);
        setStatic(DebugConfigurator.class, "context", null);
        setStatic(AdDao.class, "instance", null);
        setStatic(AdDatabaseManager.class, "instance", null);
        setStatic(HippoDbHelper.class, "instance", null);
        Simpleton.currentShowBanner.clear();
        Simpleton.isUnity3DProject = false;
        ReportManager.HIPPO_ADSCENE = "hippo_default";
        MobileAds.setLoadDelayMillis(0);
        Simpleton.setSimpletonListener(null);
        HippoSdk.setSdkListener(null);
        Logger.enabled = false;
        DebugMode.enabled = false;
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets the SDK's pool finish before the server goes, so no request outlives its test. */
    @After
    public void stopServer() throws Exception {
        DebugMode.enabled = false;
        settle();
        if (server != null) {
            server.stop();
        }
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The sample config shipped beside the server stand-in. */
    protected static JSONObject sampleConfig() throws Exception {
        File file = new File("stubs/src/main/java/com/dralelix/standin/hippo-config.json");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    protected static JSONObject extra(JSONObject config) {
        return config.optJSONObject("res").optJSONObject("extra");
    }

    /** Replaces the sources of a placement of the config: pairs of platform and unit id. */
    protected static void placement(JSONObject config, String id, String type, String... sources) throws Exception {
        JSONArray platforms = new JSONArray();
        for (int i = 0; i < sources.length; i += 2) {
            platforms.put(new JSONObject().put("platform", sources[i]).put("id", sources[i + 1]));
        }
        JSONArray ads = config.getJSONObject("ads").getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            if (id.equals(ads.getJSONObject(i).getString("id"))) {
                ads.remove(i);
            }
        }
        ads.put(new JSONObject().put("id", id).put("type", type).put("platforms", platforms));
    }

    /** Starts the server stand-in on the config and points the manifest's hippo_host at it. */
    protected void serve(JSONObject config) throws Exception {
        File file = File.createTempFile("hippo-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        server = AdConfigServer.start(file);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString("hippo_host", server.baseUrl());
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Serves the config and starts the SDK as a game does, waiting for its success. */
    protected void startGame(JSONObject config) throws Exception {
        serve(config);
        Simpleton.setSimpletonListener(recorder());
        Simpleton.init(activity, appKey, "game_secret", null);
        await("init", () -> HippoSdk.getInitState() == HippoSdk.STATE_SUCCESS);
    }

    /** Runs the main looper and waits a little, until done, for at most ten seconds. */
    protected static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the SDK's pool has nothing left to do. */
    protected static void settle() {
        try {
            Field field = TaskExecutor.class.getDeclaredField("threadPool");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            // quiet on three checks in a row: a task handed to a starting worker is briefly not seen
            int[] quiet = {0};
            await("the SDK's pool", () -> {
                shadowOf(Looper.getMainLooper()).idle();
                boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
                quiet[0] = idle ? quiet[0] + 1 : 0;
                return quiet[0] >= 3;
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void awaitEvent(String event) {
        await(event, () -> events.contains(event));
    }

    /** Lines the stand-ins logged under a tag. */
    protected static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static boolean loggedContains(String tag, String text) {
        for (String line : logged(tag)) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first view of that class in the tree, or null. */
    protected static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A game's SimpletonListener that writes each call to events as "call type id". */
    protected SimpletonListener recorder() {
        return new SimpletonListener() {
            public void onAdLoadSucceed(String adType, String adId) {
                events.add("loaded " + adType + " " + adId);
            }

            public void onAdLoadError(String adType, String errorMsg) {
                events.add("error " + adType + " " + errorMsg);
            }

            public void onAdClicked(String adType, String adId) {
                events.add("clicked " + adType + " " + adId);
            }

            public void onAdShown(String adType, String adId) {
                events.add("shown " + adType + " " + adId);
            }

            public void onAdClosed(String adType, String adId) {
                events.add("closed " + adType + " " + adId);
            }

            public void onVideoCompleteRewarded(String adId) {
                events.add("rewarded " + adId);
            }
        };
    }
}
