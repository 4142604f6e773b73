/*
 * Account provider backed by TapLoginHelper: it turns the current login's access token and profile
 * into the common AccessToken and user-info map types.
 */
package com.tapsdk.bootstrap;

import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tapsdk.bootstrap.utils.TapLogger;
import com.tds.common.entities.AccessToken;
import com.tds.common.entities.TapAccountProvider;
import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TapLoginAccountProvider implements TapAccountProvider {
    final TapSdkBootstrapper owner;

    TapLoginAccountProvider(TapSdkBootstrapper owner) {
        this.owner = owner;
    }

    @Override
    public AccessToken getAccessToken() {
        // Nobody logged in: no token, as the sibling provider answers.
        if (TapLoginHelper.getCurrentAccessToken() == null) {
            return null;
        }
        try {
            // The token is serialized to JSON, parsed again and wrapped under a "data" key, so a
            // token JSON T becomes {"data": T} before it is handed to AccessToken.
            JSONObject tokenObject = new JSONObject(TapLoginHelper.getCurrentAccessToken().toJsonString());
            return new AccessToken(new JSONObject().put("data", tokenObject));
        } catch (JSONException e) {
            TapLogger.d("failed to convert TapAccessToken, cause: " + e.getMessage());
        }
        return null;
    }

    @Override
    public Observable<Map<String, String>> getUserInfo() {
        Profile profile = TapLoginHelper.getCurrentProfile();

        Map<String, String> dataMap = new HashMap<>();
        // With no current profile the map is empty rather than null, and the Observable still
        // emits it once.
        if (profile != null) {
            dataMap.put("openid", profile.getOpenid());
            dataMap.put("unionid", profile.getUnionid());
            dataMap.put("name", profile.getName());
            dataMap.put("avatar", profile.getAvatar());
        }
        return Observable.just(dataMap);
    }
}
