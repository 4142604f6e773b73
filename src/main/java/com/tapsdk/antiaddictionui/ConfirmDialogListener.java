/*
 * Alert listener from ActionHandler that finishes a login deferred by code 500. Confirming while
 * loginDeferred is set marks loggedIn, reports 500 and clears the flag, so the report fires once.
 * Confirming alert 1001 (unidentified user) also opens the manual real-name dialog.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

class ConfirmDialogListener implements AntiAddictionDialog.DialogListener {

	final ActionHandler owner;
	final int alertCode;
	ConfirmDialogListener(ActionHandler owner, int alertCode) {
		this.owner = owner;
		this.alertCode = alertCode;
	}

	@Override
	public void onConfirm() {
		if (alertCode == 1001) {
			owner.manager.showRealNameDialog(owner.manager.activityRef.get(), owner.manager.userId, false);
		}
		if (owner.manager.loginDeferred) {
			owner.manager.loggedIn = true;
			owner.callback.onAction(500, null);
			owner.manager.loginDeferred = false;
		}
	}

	@Override
	public void onCancel() {

	}
}
