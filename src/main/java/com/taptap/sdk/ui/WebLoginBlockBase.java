/*
 * The web login block: a WebView on the request's authorize URL (from the "request" argument),
 * with a progress view until the page has loaded and a close button that ends the screen. Its
 * AuthWebViewClient catches the redirect and reports the result to the LoginResultListener; the
 * page may ask, through UrlOpener, to open a link in another app.
 */
package com.taptap.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taptap.sdk.LoginRequest;
import com.taptap.sdk.LoginResponse;
import com.taptap.sdk.ResourceHelper;

class WebLoginBlockBase extends Block {
    View progressView;
    LoginRequest loginRequest;
    LoginResultListener loginResultListener;

    interface LoginResultListener {
        void onLoginResult(LoginResponse response);
    }

    static class UrlOpener {
        final WebLoginBlockBase outer;

        UrlOpener(WebLoginBlockBase outer) {
            this.outer = outer;
        }

        @JavascriptInterface
        public void openUrl(String url) {
            outer.getActivity().runOnUiThread(new OpenUrlRunnable(this, url));
        }
    }

    void setLoginResultListener(LoginResultListener listener) {
        loginResultListener = listener;
    }

    protected void onPageLoaded() {

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(ResourceHelper.getLayout(getActivity(), "fragment_webview_login"), parent, false);
        WebView webView = view.findViewById(ResourceHelper.getId(getActivity(), "webview"));
        progressView = view.findViewById(ResourceHelper.getId(getActivity(), "progress"));
        view.findViewById(ResourceHelper.getId(getActivity(), "close")).setOnClickListener(new CloseClickListener(this));
        loginRequest = getArguments().getParcelable("request");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.addJavascriptInterface(new UrlOpener(this), "urlOpener");
        webView.loadUrl(loginRequest.authorizeUrl());
        return view;
    }
}
