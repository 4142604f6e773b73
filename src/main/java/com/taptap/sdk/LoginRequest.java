/*
 * One login's request, handed to the login screen: the game's client id and server, a random
 * state, the scope, and the code-flow and PKCE values the presenter sets. authorizeUrl() is the
 * server's authorize page with all of them as parameters.
 */
package com.taptap.sdk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LoginRequest implements Parcelable {
    final String clientId;
    final String serverUrl;
    final String state;
    final String scope;
    String loginVersion;
    String responseType;
    String redirectUri;
    String codeChallenge;
    String codeChallengeMethod;

    LoginRequest(String clientId, String serverUrl, String state, String scope) {
        this.clientId = clientId;
        this.serverUrl = serverUrl;
        this.state = state;
        this.scope = scope;
    }

    public void setLoginVersion(String loginVersion) {
        this.loginVersion = loginVersion;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public void setCodeChallengeMethod(String codeChallengeMethod) {
        this.codeChallengeMethod = codeChallengeMethod;
    }

    public String authorizeUrl() {
        return Uri.parse(serverUrl + "oauth/authorize").buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .appendQueryParameter("scope", scope)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", codeChallengeMethod)
                .appendQueryParameter("version", loginVersion)
                .build().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(serverUrl);
        dest.writeString(state);
        dest.writeString(scope);
        dest.writeString(loginVersion);
        dest.writeString(responseType);
        dest.writeString(redirectUri);
        dest.writeString(codeChallenge);
        dest.writeString(codeChallengeMethod);
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            LoginRequest request = new LoginRequest(in.readString(), in.readString(), in.readString(), in.readString());
            request.loginVersion = in.readString();
            request.responseType = in.readString();
            request.redirectUri = in.readString();
            request.codeChallenge = in.readString();
            request.codeChallengeMethod = in.readString();
            return request;
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
