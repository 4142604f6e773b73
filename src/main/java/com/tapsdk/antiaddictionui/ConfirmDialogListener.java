/*
 * Alert listener from ActionHandler that finishes a login deferred by code 500. Confirming while
 * debugMode is set marks pendingLogin, reports 500 and clears the flag, so the report fires once.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

class ConfirmDialogListener implements AntiAddictionDialog.DialogListener {

	final ActionHandler owner;
	ConfirmDialogListener(ActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		if (owner.presenter.debugMode) {
			owner.presenter.pendingLogin = true;
			owner.callback.onAction(500, null);
			owner.presenter.debugMode = false;
		}
	}

	@Override
	public void onCancel() {

	}
}
