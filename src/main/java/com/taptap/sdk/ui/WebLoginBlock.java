/*
 * Builds a web login block that carries the request under the "request" argument, together with a
 * listener that ends the activity with the result. It then records that a webview login opened and
 * swaps the new block in as the top block.
 */
package com.taptap.sdk.ui;

import android.os.Bundle;

import com.taptap.sdk.LoginRequest;
import com.taptap.sdk.tracker.TapTapLoginTrackerHelper;

class WebLoginBlock extends BaseLoginBlock {

    BlockController blockController;

    public WebLoginBlock(BlockController controller) {
        blockController = controller;
    }

    public void openWebLogin(LoginRequest request) {

        WebLoginBlockBase webLogin = new WebLoginBlockBase();
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", request);
        webLogin.setArguments(bundle);
        webLogin.setLoginResultListener(new LoginResultCallback(this));

        TapTapLoginTrackerHelper.authorizationOpen("webview");

        // This also points the shared controller at the new block.
        blockController.replaceBlock(webLogin);
    }

}
