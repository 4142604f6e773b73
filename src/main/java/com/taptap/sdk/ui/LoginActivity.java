/*
 * The login screen that TapLoginHelper.startTapLogin opens: the first block in the container, and
 * the presenter logging in with the Intent's "request". It ends with the LoginResponse as a
 * RESULT_OK Intent, or RESULT_CANCELED when closed.
 */
package com.taptap.sdk.ui;

import android.os.Bundle;

import com.taptap.sdk.ResourceHelper;

public class LoginActivity extends BlockActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayout(this, "sdk_activity_container"));
        BaseLoginBlock first = new BaseLoginBlock();
        getBlockManager().addBlock(ResourceHelper.getId(this, "taptap_sdk_container"), first);
        new LoginPresenter(new BlockController(first)).login(getIntent().getParcelableExtra("request"));
    }
}
