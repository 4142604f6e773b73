/*
 * Gson type token for ApiResponse that also keeps an ApiResponse value.
 */
package com.tapsdk.antiaddictionui.model;

import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<ApiResponse> {
    final ApiResponse type;

    ResponseTypeToken(ApiResponse type) {
        this.type = type;
    }
}
