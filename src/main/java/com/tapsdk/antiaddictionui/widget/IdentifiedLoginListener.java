/*
 * Listener of the real-name dialog opened from the unidentified-user alert: once identified, the
 * user is logged in again under the new age limit.
 */
package com.tapsdk.antiaddictionui.widget;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;

import sdk.antiaddiction.core.AntiAddictionCore;

class IdentifiedLoginListener implements GameRealNameDialog.IdentifyListener {

    final String userId;

    IdentifiedLoginListener(String userId) {
        this.userId = userId;
    }

    @Override
    public void onIdentified(IdentifyResult result) {
        AntiAddictionCore.login(userId);
    }

    @Override
    public void onClosed() {
    }
}
