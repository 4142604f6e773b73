/*
 * The token an account provider hands to the other modules: a login's MAC token, read from
 * {"data": {kid, access_token, token_type, mac_key, mac_algorithm}}, or a bare session token.
 */
package com.tds.common.entities;

import org.json.JSONObject;

public class AccessToken {
    public final String kid;
    public final String accessToken;
    public final String tokenType;
    public final String macKey;
    public final String macAlgorithm;

    public AccessToken(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        kid = data.optString("kid", null);
        accessToken = data.optString("access_token", null);
        tokenType = data.optString("token_type", null);
        macKey = data.optString("mac_key", null);
        macAlgorithm = data.optString("mac_algorithm", null);
    }

    public AccessToken(String sessionToken) {
        kid = null;
        accessToken = sessionToken;
        tokenType = null;
        macKey = null;
        macAlgorithm = null;
    }
}
