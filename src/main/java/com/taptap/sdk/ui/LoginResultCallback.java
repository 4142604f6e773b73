/*
 * Sends a login response to the host activity as a RESULT_OK Intent and then finishes the
 * activity. Error responses also arrive as RESULT_OK, with the error carried inside the response.
 */
package com.taptap.sdk.ui;

import android.app.Activity;

import com.taptap.sdk.LoginResponse;

class LoginResultCallback implements WebLoginBlockBase.LoginResultListener {
    final WebLoginBlock owner;

    LoginResultCallback(WebLoginBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(LoginResponse response) {
        owner.blockController.finishWithResult(Activity.RESULT_OK, response.toIntent());
        owner.blockController.finishActivity();
    }
}
