package com.taptap.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.taptap.sdk.ui.LoginActivity;
import com.tapsdk.bootstrap.R$id;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tds.common.entities.TapConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import standin.server.MacAuthCheck;
import standin.server.TapOAuthServer;

/** A game against the OAuth stand-in: the SDK keeps its set-up statically, so one server and one initialize serve all tests. */
final class LoginSession {
    static String serverUrl;

    /** A game's activity: it hands its results to TapLoginHelper, as a game does. */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            TapLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** What the game's login callback heard. */
    static class Outcome implements TapLoginHelper.TapLoginResultCallback {
        volatile String result;
        AccessToken token;
        AccountGlobalError error;

        public void onLoginCancel() {
            result = "cancel";
        }

        public void onLoginError(AccountGlobalError error) {
            this.error = error;
            result = "error";
        }

        public void onLoginSuccess(AccessToken token) {
            this.token = token;
            result = "success";
        }
    }

    /** A fresh game activity, the SDK initialized (once) against the stand-in, nobody logged in. */
    static GameActivity start() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        if (serverUrl == null) {
            TapOAuthServer server = new TapOAuthServer(JsonParser.parseString(
                    Files.readString(Paths.get("stubs/taptap-oauth-data.json"))).getAsJsonObject(), new MacAuthCheck());
            TapConfig config = new TapConfig();
            config.clientId = "demo-game";
            config.serverUrl = serverUrl = server.start(0);
            TapBootstrap.initialize(game, config);
        }
        TapLoginHelper.currentAccessToken = null;
        TapLoginHelper.currentProfile = null;
        TDSUser.setCurrentUser(null);
        return game;
    }

    /** Opens the login screen that the game just asked for. */
    static LoginActivity loginScreen(GameActivity game) {
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).peekNextStartedActivityForResult().intent)
                .setup().get();
    }

    static WebView webView(LoginActivity screen) {
        return screen.findViewById(R$id.webview);
    }

    /** The player signs in on the page: its redirect (as edited) reaches the web view; null closes the screen. */
    static void signIn(LoginActivity screen, UnaryOperator<String> redirect) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView(screen)).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String location = redirect.apply(page.getHeaderField("Location"));
        if (location == null) {
            screen.findViewById(R$id.close).performClick();
        } else {
            shadowOf(webView(screen)).getWebViewClient().shouldOverrideUrlLoading(webView(screen), location);
        }
        await(screen::isFinishing);
    }

    /** The screen's result goes back to the game's activity. */
    static void backToGame(GameActivity game, LoginActivity screen) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A whole login from the game: the screen, the page's redirect as edited, the result back to the game. */
    static Outcome login(GameActivity game, UnaryOperator<String> redirect) throws Exception {
        Outcome outcome = new Outcome();
        TapLoginHelper.startTapLogin(game, outcome);
        LoginActivity screen = loginScreen(game);
        signIn(screen, redirect);
        backToGame(game, screen);
        await(() -> outcome.result != null);
        return outcome;
    }

    static List<String> logs() {
        return ShadowLog.getLogsForTag("TapLogger").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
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
}
