/*
 * Trades the code of the authorize redirect for a token. A state other than the request's is
 * refused at once (invalid_state); else the code, the client, the redirect URI and the PKCE code
 * verifier are posted to the server's oauth/token, and the callback gets the token, or
 * exchange_failed with the reason, on the main thread.
 */
package com.taptap.sdk;

import com.taptap.sdk.net.Api;

import okhttp3.FormBody;
import okhttp3.Request;

public class CodeExchanger {
    public interface Callback {
        void onResult(LoginResponse response);
    }

    public static void exchange(String code, LoginRequest request, String state, Callback callback) {
        if (state == null || !state.equals(request.state)) {
            callback.onResult(new LoginResponse(null, state, "invalid_state", "the state is not the request's", false));
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("client_id", request.clientId)
                .add("code", code == null ? "" : code)
                .add("redirect_uri", request.redirectUri)
                .add("code_verifier", LoginState.codeVerifier)
                .build();
        Request post = new Request.Builder().url(request.serverUrl + "oauth/token").post(body).build();
        Api.call(post, AccessToken::new, new Api.ApiCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken token) {
                callback.onResult(new LoginResponse(token, state, null, null, false));
            }

            @Override
            public void onError(Throwable e) {
                callback.onResult(new LoginResponse(null, state, "exchange_failed", e.getMessage(), false));
            }
        });
    }
}
