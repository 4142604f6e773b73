package com.taptap.sdk;

import static com.taptap.sdk.LoginSession.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taptap.sdk.ui.LoginActivity;
import com.taptap.sdk.wrapper.TDSLoginServiceImpl;
import com.tds.common.entities.AccountProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;

@RunWith(RobolectricTestRunner.class)
public class TapTapLoginRulesTest {

    /** A login through the bridge whose page redirect is edited: the JSON the bridge sent. */
    private static JsonObject bridgeLogin(UnaryOperator<String> redirect) throws Exception {
        LoginSession.GameActivity game = start();
        List<String> sent = new CopyOnWriteArrayList<>();
        new TDSLoginServiceImpl().login(game, sent::add);
        LoginActivity screen = loginScreen(game);
        signIn(screen, redirect);
        backToGame(game, screen);
        await(() -> !sent.isEmpty());
        return JsonParser.parseString(sent.get(0)).getAsJsonObject();
    }

    private static String error(JsonObject sent) {
        assertEquals(2, sent.get("loginCallbackCode").getAsInt());
        assertNull(TapLoginHelper.getCurrentAccessToken());
        return JsonParser.parseString(sent.get("wrapper").getAsString()).getAsJsonObject().get("error").getAsString();
    }

    @Test
    public void closeErrorRedirectForgedStateAndForeignVerifierEndTheLoginWithoutToken() throws Exception {
        JsonObject closed = bridgeLogin(location -> null);
        assertEquals("{\"loginCallbackCode\":1}", closed.toString());
        assertNull(TapLoginHelper.getCurrentAccessToken());

        assertEquals("access_denied", error(bridgeLogin(location -> location.replace("?code=", "?error=access_denied&code="))));
        assertEquals("invalid_state", error(bridgeLogin(location -> location.replaceFirst("state=.*", "state=forged"))));
        assertEquals("exchange_failed", error(bridgeLogin(location -> {
            LoginState.codeVerifier = "a-verifier-of-another-login-0123456789-0123456789";
            return location;
        })));
    }

    @Test
    public void withNobodyLoggedInProvidersAndBridgeAnswerNothing() throws Exception {
        start();
        assertNull(AccountProviders.get("taptap").getAccessToken());
        assertEquals(Map.of(), AccountProviders.get("taptap").getUserInfo().toBlocking().first());
        assertNull(AccountProviders.get("tds").getAccessToken());
        try {
            AccountProviders.get("tds").getUserInfo().toBlocking().first();
            fail("a user's info with no TDS user");
        } catch (RuntimeException e) {
            assertEquals("user_not_login", e.getCause().getMessage());
        }

        List<String> sent = new CopyOnWriteArrayList<>();
        TDSLoginServiceImpl service = new TDSLoginServiceImpl();
        service.fetchProfile(sent::add);
        service.getTestQualification(sent::add);
        await(() -> sent.size() == 2);
        assertTrue(sent.contains("{\"loginCallbackCode\":1,\"wrapper\":\"invalid MAC authorization\"}"));
        assertTrue(sent.contains("{\"userTestQualification\":0}"));
    }
}
