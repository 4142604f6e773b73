/*
 * Why a TapTap login failed: the OAuth error code (as in the error redirect, or invalid_state,
 * exchange_failed) and its message.
 */
package com.taptap.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountGlobalError {
    public final String error;
    public final String message;

    AccountGlobalError(String error, String message) {
        this.error = error;
        this.message = message;
    }

    public String toJsonString() {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("error", error);
        json.put("message", message);
        return new JSONObject(json).toString();
    }
}
