/*
 * The logged-in player's profile as the server answers it: openid, unionid, name and avatar.
 */
package com.taptap.sdk;

import org.json.JSONObject;

public class Profile {
    private final JSONObject json;

    public Profile(JSONObject json) {
        this.json = json;
    }

    public String getOpenid() {
        return json.optString("openid", null);
    }

    public String getUnionid() {
        return json.optString("unionid", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getAvatar() {
        return json.optString("avatar", null);
    }

    public String toJsonString() {
        return json.toString();
    }
}
