/*
 * How the login screen ended: a token, or an error with its message, or a cancel; carried back to
 * the game's activity in the result Intent.
 */
package com.taptap.sdk;

import android.content.Intent;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public final AccessToken token;
    public final String state;
    public final String error;
    public final String message;
    public final boolean cancelled;

    public LoginResponse(AccessToken token, String state, String error, String message, boolean cancelled) {
        this.token = token;
        this.state = state;
        this.error = error;
        this.message = message;
        this.cancelled = cancelled;
    }

    public Intent toIntent() {
        return new Intent().putExtra("response", this);
    }

    public static LoginResponse fromIntent(Intent data) {
        return (LoginResponse) data.getSerializableExtra("response");
    }
}
