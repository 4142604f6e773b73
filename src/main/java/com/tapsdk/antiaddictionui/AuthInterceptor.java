/*
 * HTTP interceptor that signs each outgoing request with MAC credentials taken from the manager's
 * token. An empty access token reports code 1000 and aborts the call with a
 * RuntimeException instead of sending it. Otherwise it rebuilds the request with a User-Agent and
 * an Authorization value built from the request's url() string, method, kid and macKey, then passes
 * it down the chain.
 */
package com.tapsdk.antiaddictionui;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.tapsdk.antiaddictionui.auth.AccessToken;

import java.io.IOException;

class AuthInterceptor implements Interceptor {

	final AntiAddictionImpl manager;
	final AntiAddictionCallback callback;
	AuthInterceptor(AntiAddictionImpl manager, AntiAddictionCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		AccessToken authData = new AccessToken(manager.token);
		if (TextUtils.isEmpty(authData.accessToken)) {
			callback.onAction(1000, null);
			throw new RuntimeException("taptap accessToken invalid");
		}

		Request request = chain.request();
		Request.Builder builder = chain.request().newBuilder();
		builder.header("User-Agent", MacAuthHelper.userAgent());
		builder.header("Authorization", MacAuthHelper.buildMacAuthorization(request.url().toString(),
				request.method(), authData.kid, authData.macKey));
		return chain.proceed(builder.build());
	}
}
