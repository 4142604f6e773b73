/*
 * Turns core action codes into host callbacks and dialogs. For code 500, login is reported at once
 * when the age limit is 18. Otherwise only loginDeferred is set, and ConfirmDialogListener reports it
 * later. Codes 1000 and 9002 are passed on unchanged, codes 1030, 1050 and 1095 open a real-name
 * dialog built from params and then pass the code on, and any other code is ignored.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;

import sdk.antiaddiction.core.ActionListener;
import sdk.antiaddiction.core.AntiAddictionCore;

class ActionHandler implements ActionListener {

	final AntiAddictionImpl manager;
	final AntiAddictionCallback callback;

	ActionHandler(AntiAddictionImpl manager, AntiAddictionCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onAction(int code, Map<String, Object> params) {
		switch (code) {
			case 500: {
				if (AntiAddictionCore.getAgeLimit() == 18) {
					callback.onAction(500, null);
					manager.loggedIn = true;
					AntiAddictionCore.enterGame();
				} else {
					// login is reported once the alert has been confirmed
					manager.loginDeferred = true;
				}
				break;
			}
			case 1000: {
				callback.onAction(1000, null);
				break;
			}
			case 1030:
			case 1050:
			case 1095: {

				String title = "";
				String subtitle = "";
				String leftBtnText = "";
				String rightBtnText;
				int alertCode;

				// 1050 becomes alert 1001 with exit and real-name buttons, 1030 becomes 1003 with
				// only an exit button, and 1095 becomes 1004 with an enter-game button. The left
				// text stays empty in the last two cases.
				if (code == 1050) {
					alertCode = 1001;
					leftBtnText = "退出游戏";
					rightBtnText = "去实名";
				} else if (code == 1030) {
					alertCode = 1003;
					rightBtnText = "退出游戏";
				} else {
					alertCode = 1004;
					rightBtnText = "进入游戏";
				}

				if (params != null) {
					if (params.containsKey("title")) {
						title = (String) params.get("title");
					}
					if (params.containsKey("description")) {
						subtitle = (String) params.get("description");
					}
				}

				WeakReference<Activity> targetActivity = manager.activityRef;
				// With no activity reference, no dialog is shown and the code is not passed to the
				// callback either.
				if (targetActivity == null) {
					return;
				}

				manager.showRealNameInputDialog(targetActivity.get(), manager.userId, alertCode,
						title, subtitle, leftBtnText, rightBtnText, new ConfirmDialogListener(this, alertCode));

				callback.onAction(code, params);
				break;
			}
			case 9002: {
				callback.onAction(9002, null);
				break;
			}
		}
	}
}
