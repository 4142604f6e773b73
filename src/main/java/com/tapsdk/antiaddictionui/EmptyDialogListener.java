/*
 * Dialog listener that IdentifyStateCallback passes to the 1002 real-name dialog. It keeps its
 * owner, but its confirm and cancel handlers do nothing.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

class EmptyDialogListener implements AntiAddictionDialog.DialogListener {

	final IdentifyStateCallback owner;
	EmptyDialogListener(IdentifyStateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}
}
