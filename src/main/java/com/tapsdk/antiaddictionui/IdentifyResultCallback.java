/*
 * Listener for the identify dialog opened for userId. A successful identification logs that user
 * in through the core. Closing the dialog reports code 9002 when a host callback is set.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;
import com.tapsdk.antiaddictionui.widget.GameRealNameDialog;

import sdk.antiaddiction.core.AntiAddictionCore;

class IdentifyResultCallback implements GameRealNameDialog.IdentifyListener {

	final AntiAddictionImpl manager;
	final String userId;
	IdentifyResultCallback(AntiAddictionImpl manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	@Override
	public void onIdentified(IdentifyResult result) {
		AntiAddictionCore.login(userId);
	}

	@Override
	public void onClosed() {
		if (manager.callback != null) {
			manager.callback.onAction(9002, null);
		}
	}
}
