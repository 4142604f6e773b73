/*
 * Dialog listener tied to a RealNameDialogCallback holder. Its confirm and cancel handlers do
 * nothing and never touch the holder.
 */
package com.tapsdk.antiaddictionui;

import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

class HolderDialogListener implements AntiAddictionDialog.DialogListener {

	final RealNameDialogCallback holder;
	HolderDialogListener(RealNameDialogCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}
}
