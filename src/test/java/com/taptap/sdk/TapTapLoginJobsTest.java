package com.taptap.sdk;

import static com.taptap.sdk.LoginSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taptap.sdk.tracker.TapTapLoginTrackerHelper;
import com.taptap.sdk.ui.LoginActivity;
import com.taptap.sdk.wrapper.TDSLoginServiceImpl;
import com.tapsdk.bootstrap.R$id;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tds.common.entities.AccountProviders;
import com.tds.common.entities.TapAccountProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TapTapLoginJobsTest {

    @Test
    public void bootstrapSetsUpLoginProvidersAndTracker() throws Exception {
        LoginSession.GameActivity game = start();
        assertNotNull(AccountProviders.get("taptap"));
        assertNotNull(AccountProviders.get("tds"));
        TapLoginHelper.startTapLogin(game, new Outcome());
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginRequest request = intent.getParcelableExtra("request");
        assertTrue(request.authorizeUrl().startsWith(serverUrl + "oauth/authorize?client_id=demo-game&"));
        TapTapLoginTrackerHelper.authorizationOpen("webview");
        assertEquals(List.of("authorization open: webview"), logs());
    }

    @Test
    public void tapTapLoginFromAGameKeepsTokenAndProfile() throws Exception {
        LoginSession.GameActivity game = start();
        Outcome outcome = new Outcome();
        TapLoginHelper.startTapLogin(game, outcome);
        LoginActivity screen = loginScreen(game);
        ViewGroup container = screen.findViewById(R$id.taptap_sdk_container);
        assertEquals(1, container.getChildCount());
        assertNotNull(container.findViewById(R$id.webview));
        Uri authorize = Uri.parse(shadowOf(webView(screen)).getLastLoadedUrl());
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"));
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(LoginState.codeVerifier.getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                authorize.getQueryParameter("code_challenge"));

        signIn(screen, location -> location);
        backToGame(game, screen);
        await(() -> outcome.result != null);
        assertEquals("success", outcome.result);
        assertEquals("mac", outcome.token.tokenType);
        assertEquals(outcome.token.kid, TapLoginHelper.getCurrentAccessToken().kid);
        assertEquals("Wang Daming", TapLoginHelper.getCurrentProfile().getName());
    }

    @Test
    public void accountProvidersAnswerForTheLoggedInPlayers() throws Exception {
        LoginSession.GameActivity game = start();
        login(game, location -> location);
        TapAccountProvider tapTap = AccountProviders.get("taptap");
        assertEquals(TapLoginHelper.getCurrentAccessToken().macKey, tapTap.getAccessToken().macKey);
        Map<String, String> info = tapTap.getUserInfo().toBlocking().first();
        assertEquals("openid-adult", info.get("openid"));
        assertEquals("unionid-adult", info.get("unionid"));

        TDSUser.setCurrentUser(new TDSUser("user-1", "session-1"));
        TapAccountProvider tds = AccountProviders.get("tds");
        assertEquals("session-1", tds.getAccessToken().accessToken);
        assertEquals(Map.of("user_id", "user-1"), tds.getUserInfo().toBlocking().first());
    }

    @Test
    public void bridgeSendsLoginProfileAndQualificationJson() throws Exception {
        LoginSession.GameActivity game = start();
        List<String> sent = new CopyOnWriteArrayList<>();
        TDSLoginServiceImpl service = new TDSLoginServiceImpl();
        service.login(game, sent::add);
        LoginActivity screen = loginScreen(game);
        signIn(screen, location -> location);
        backToGame(game, screen);
        await(() -> sent.size() == 1);
        JsonObject login = JsonParser.parseString(sent.get(0)).getAsJsonObject();
        assertEquals(0, login.get("loginCallbackCode").getAsInt());
        assertEquals(TapLoginHelper.getCurrentAccessToken().kid,
                JsonParser.parseString(login.get("wrapper").getAsString()).getAsJsonObject().get("kid").getAsString());

        service.fetchProfile(sent::add);
        await(() -> sent.size() == 2);
        JsonObject profile = JsonParser.parseString(sent.get(1)).getAsJsonObject();
        assertEquals(0, profile.get("loginCallbackCode").getAsInt());
        assertTrue(profile.get("wrapper").getAsString().contains("\"openid\":\"openid-adult\""));

        service.getTestQualification(sent::add);
        await(() -> sent.size() == 3);
        assertEquals("{\"userTestQualification\":1}", sent.get(2));
    }

    @Test
    public void trackerEventsOfALoginReachAuthorizationEvents() throws Exception {
        login(start(), location -> location);
        assertEquals(List.of("authorization back", "authorization open: webview", "authorization token",
                "authorization profile"), logs());
    }
}
