/*
 * Handles the identify dialog like IdentifyResultCallback, but reads the user and host callback
 * through a RealNameDialogCallback holder. Success logs holder.userId in, and closing reports 9002
 * when the owner's callback is set.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;

import sdk.antiaddiction.core.AntiAddictionCore;

class HolderIdentifyResultCallback implements com.tapsdk.antiaddictionui.widget.GameRealNameDialog.IdentifyListener {

	final RealNameDialogCallback holder;
	HolderIdentifyResultCallback(RealNameDialogCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onIdentified(IdentifyResult result) {
		AntiAddictionCore.login(holder.userId);
	}

	@Override
	public void onClosed() {
		if (holder.owner.callback != null) {
			holder.owner.callback.onAction(9002, null);
		}
	}
}
