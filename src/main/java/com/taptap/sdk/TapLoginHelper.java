/*
 * TapTap login for a game. init sets the game's client id and server; startTapLogin opens the
 * login screen for a result, and the game's activity hands that result to onActivityResult. A
 * token is kept, its profile fetched and kept, and then the game hears onLoginSuccess; a closed
 * screen gives onLoginCancel, a refused or failed login onLoginError.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;

import com.taptap.sdk.net.Api;
import com.taptap.sdk.tracker.TapTapLoginTrackerHelper;
import com.taptap.sdk.ui.LoginActivity;

import java.util.UUID;

public class TapLoginHelper {
    public static final int REQUEST_CODE_LOGIN = 0x7a01;

    private static String clientId;
    private static String serverUrl;
    static AccessToken currentAccessToken;
    static Profile currentProfile;
    private static TapLoginResultCallback loginCallback;

    public interface TapLoginResultCallback {
        void onLoginCancel();

        void onLoginError(AccountGlobalError error);

        void onLoginSuccess(AccessToken accessToken);
    }

    public static void init(String clientId, String serverUrl) {
        TapLoginHelper.clientId = clientId;
        TapLoginHelper.serverUrl = serverUrl;
    }

    public static void startTapLogin(Activity activity, TapLoginResultCallback callback) {
        loginCallback = callback;
        LoginRequest request = new LoginRequest(clientId, serverUrl, UUID.randomUUID().toString(), "public_profile");
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("request", request),
                REQUEST_CODE_LOGIN);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TapLoginResultCallback callback = loginCallback;
        if (requestCode != REQUEST_CODE_LOGIN || callback == null) {
            return;
        }
        loginCallback = null;
        LoginResponse response = resultCode == Activity.RESULT_OK && data != null ? LoginResponse.fromIntent(data) : null;
        if (response == null || response.cancelled) {
            callback.onLoginCancel();
        } else if (response.error != null) {
            callback.onLoginError(new AccountGlobalError(response.error, response.message));
        } else {
            currentAccessToken = response.token;
            currentProfile = null;
            TapTapLoginTrackerHelper.authorizationToken();
            // The login stands with or without the profile.
            fetchProfile(new Api.ApiCallback<Profile>() {
                @Override
                public void onSuccess(Profile profile) {
                    callback.onLoginSuccess(response.token);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onLoginSuccess(response.token);
                }
            });
        }
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void fetchProfile(Api.ApiCallback<Profile> callback) {
        Api.profile(serverUrl, clientId, currentAccessToken, new Api.ApiCallback<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                currentProfile = profile;
                TapTapLoginTrackerHelper.authorizationProfile();
                callback.onSuccess(profile);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    public static void getTestQualification(Api.ApiCallback<Boolean> callback) {
        Api.testQualification(serverUrl, clientId, currentAccessToken, callback);
    }
}
