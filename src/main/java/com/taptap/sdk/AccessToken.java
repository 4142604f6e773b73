/*
 * The MAC token a TapTap login ends with: kid, access_token, token_type, mac_key and
 * mac_algorithm, as the token endpoint answers them and as toJsonString writes them again.
 */
package com.taptap.sdk;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccessToken implements Serializable {
    public final String kid;
    public final String accessToken;
    public final String tokenType;
    public final String macKey;
    public final String macAlgorithm;

    AccessToken(JSONObject json) {
        kid = json.optString("kid", null);
        accessToken = json.optString("access_token", null);
        tokenType = json.optString("token_type", null);
        macKey = json.optString("mac_key", null);
        macAlgorithm = json.optString("mac_algorithm", null);
    }

    public String toJsonString() {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("kid", kid);
        json.put("access_token", accessToken);
        json.put("token_type", tokenType);
        json.put("mac_key", macKey);
        json.put("mac_algorithm", macAlgorithm);
        return new JSONObject(json).toString();
    }
}
