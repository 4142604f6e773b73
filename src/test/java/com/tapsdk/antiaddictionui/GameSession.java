package com.tapsdk.antiaddictionui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdk.antiaddiction.core.settings.AntiAddictionSettings;
import standin.server.AntiAddictionServer;
import standin.server.MacAuthCheck;

/** A game's session against the stand-in: the SDK keeps its init statically, so one server and one init serve all tests. */
final class GameSession {
    static final String GAME = "demo-game";
    static final String ADULT_TOKEN = "{\"kid\":\"kid-adult\",\"access_token\":\"at-adult\",\"mac_key\":\"mac-key-adult\"}";
    static final String GUEST_TOKEN = "{\"kid\":\"kid-guest\",\"access_token\":\"at-guest\",\"mac_key\":\"mac-key-guest\"}";
    static AntiAddictionServer server;
    static final List<Integer> codes = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> params = new CopyOnWriteArrayList<>();

    /** A fresh game activity, the SDK inited (once) against the stand-in, at the given UTC time (ms). */
    static Activity start(long utcMillis) throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        android.os.SystemClock.setCurrentTimeMillis(utcMillis);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (server == null) {
            JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/antiaddiction-data.json"))).getAsJsonObject();
            server = new AntiAddictionServer(data, new MacAuthCheck());
            AntiAddictionSettings settings = new AntiAddictionSettings();
            settings.openApiHost = server.start(0);
            AntiAddictionFacade.init(activity, GAME, settings, (code, p) -> {
                codes.add(code);
                params.add(p == null ? Map.of() : p);
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        codes.clear();
        params.clear();
        return activity;
    }

    /** Gives the stand-in a record for the user: identified (0) with this age limit. */
    static void identified(String userId, int ageLimit) {
        JsonObject record = new JsonObject();
        record.addProperty("authState", 0);
        record.addProperty("hasAuthRecord", true);
        record.addProperty("ageLimit", ageLimit);
        server.records.put(GAME + "/" + userId, record);
    }

    /** Runs the main looper until the condition holds (the SDK's requests run on real threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static <T extends Fragment> T awaitShown(Activity activity, Class<T> type) throws InterruptedException {
        await(() -> shown(activity, type) != null);
        return shown(activity, type);
    }

    static void click(android.app.DialogFragment fragment, int id) {
        View view = fragment.getDialog().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
