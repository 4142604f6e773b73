/*
 * The login token a game passes to AntiAddictionFacade.login: a JSON object with access_token, kid
 * and mac_key. A missing or unreadable token leaves all three null.
 */
package com.tapsdk.antiaddictionui.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
    public String accessToken;
    public String kid;
    public String macKey;

    public AccessToken(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject token = new JSONObject(json);
            accessToken = token.optString("access_token", null);
            kid = token.optString("kid", null);
            macKey = token.optString("mac_key", null);
        } catch (JSONException ignored) {
            // not a token: the fields stay null
        }
    }
}
