/*
 * Starts a login. It makes a fresh code verifier and fills in the fixed code-flow and PKCE
 * parameters. It then tries the custom-tab connector and falls back to the app login helper. If
 * either path throws, it opens the in-app web login instead. All three paths share one
 * BlockController. As the connector's listener, the presenter reopens the stored request in the
 * web login when the authorization comes back.
 */
package com.taptap.sdk.ui;

import android.content.ServiceConnection;

import com.taptap.sdk.LoginRequest;
import com.taptap.sdk.LoginState;
import com.taptap.sdk.tracker.TapTapLoginTrackerHelper;

class LoginPresenter implements CustomTabConnector.ConnectionListener {
    private AppLoginHelper appLoginHelper;

    private CustomTabConnector customTabConnector;

    private WebLoginBlock webLoginBlock;

    private LoginRequest loginRequest;

    public LoginPresenter(BlockController controller) {
        customTabConnector = new CustomTabConnector(controller);
        appLoginHelper = new AppLoginHelper(controller);
        webLoginBlock = new WebLoginBlock(controller);
        customTabConnector.setConnectionListener(this);
    }

    private void applyLoginParams(LoginRequest request) {
        request.setLoginVersion("1");
        request.setResponseType("code");
        request.setRedirectUri("tapoauth://authorize");
        // PKCE: challenge is the SHA-256 of the current code verifier
        request.setCodeChallenge(CryptoUtils.sha256Base64(LoginState.codeVerifier));
        request.setCodeChallengeMethod("S256");

    }

    @Override
    public void onAuthorizationBack() {
        TapTapLoginTrackerHelper.authorizationBack();
        if (webLoginBlock != null && loginRequest != null) {
            webLoginBlock.openWebLogin(loginRequest);
        }
    }

    public void login(LoginRequest request) {
        // The verifier must be set before applyLoginParams because the challenge is derived from
        // it. 128 characters is the PKCE maximum length.
        LoginState.codeVerifier = CryptoUtils.randomString(128);

        applyLoginParams(request);

        // Stored so that onAuthorizationBack can reopen this same request in the web view.
        loginRequest = request;
        try {

            if (customTabConnector != null && customTabConnector.isAvailable()) {
                customTabConnector.login(request);
            } else {
                appLoginHelper.login(request);
            }
        } catch (Exception e) {
            // Any failure in either login path falls back to the web login and is recorded as an
            // authorization back.
            TapTapLoginTrackerHelper.authorizationBack();
            webLoginBlock.openWebLogin(request);
        }
    }

    public ServiceConnection getServiceConnection() {
        if (customTabConnector != null) {
            return customTabConnector.getServiceConnection();
        }
        return null;
    }

}
