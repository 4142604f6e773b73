/*
 * Watches the login web view. When a page finishes loading, it hides the progress view and
 * notifies the block. It also intercepts navigation to the tapoauth scheme. On such a redirect, an
 * error parameter becomes an immediate failed response to the block's listener. Otherwise the code
 * and state are sent for exchange, and the result arrives later through WebLoginCallback.
 */
package com.taptap.sdk.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taptap.sdk.CodeExchanger;
import com.taptap.sdk.LoginResponse;

class AuthWebViewClient extends WebViewClient {

    final WebLoginBlockBase owner;

    AuthWebViewClient(WebLoginBlockBase owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.progressView.setVisibility(View.GONE);
        owner.onPageLoaded();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The check is a case-insensitive prefix match, so every tapoauth URL is handled here, not
        // only the configured redirect. Returning true stops the web view from loading that URL.
        if (url.toLowerCase().startsWith("tapoauth")) {
            Uri uri = Uri.parse(url);
            String error = uri.getQueryParameter("error");
            String code = uri.getQueryParameter("code");
            String state = uri.getQueryParameter("state");

            // An empty or missing error means success. The code may still be null and is passed on
            // unchanged.
            if (TextUtils.isEmpty(error)) {
                CodeExchanger.exchange(code, owner.loginRequest, state,
                    new WebLoginCallback(AuthWebViewClient.this));
            } else {
                LoginResponse loginResponse = new LoginResponse(null, state, error, null, false);

                if (owner.loginResultListener != null) {
                    owner.loginResultListener.onLoginResult(loginResponse);
                }
            }

            return true;
        }
        return false;
    }
}
