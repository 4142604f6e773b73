/*
 * Takes the result of the real-name state lookup and routes the user. authState 0 logs in
 * directly, and 1 shows real-name dialog 1002. Any other state depends on hasAuthRecord. Without a
 * record, allowGuest chooses between starting authentication and showing the real-name dialog.
 * With a record, the dialog is shown flagged as such. A failed lookup shows a one-button retry
 * alert that reruns the check through RetryListener.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.entities.IdentifyState;
import com.tapsdk.antiaddiction.utils.Logger;
import com.tapsdk.antiaddiction.utils.ActivityUtils;
import com.tapsdk.antiaddictionui.widget.SingleButtonAlert;

import java.lang.ref.WeakReference;

import sdk.antiaddiction.core.AntiAddictionCore;
import sdk.antiaddiction.core.ResultCallback;

class IdentifyStateCallback implements ResultCallback<IdentifyState> {

	final AntiAddictionImpl manager;
	final String userId;
	final boolean allowGuest;
	final Activity activity;
	IdentifyStateCallback(AntiAddictionImpl manager, String userId, boolean allowGuest, Activity activity) {
		this.manager = manager;
		this.userId = userId;
		this.allowGuest = allowGuest;
		this.activity = activity;
	}

	@Override
	public void onSuccess(IdentifyState realNameState) {
		Logger.debug("checkUserAuthIdentify:[real name state:" + realNameState + "]");
		if (realNameState.authState == 0) {
			AntiAddictionCore.login(userId);
		} else if (realNameState.authState == 1) {
			WeakReference<Activity> targetActivity = manager.activityRef;
			// A missing activity reference drops the result silently, so the user is neither
			// logged in nor prompted.
			if (targetActivity == null) {
				return;
			}
			manager.showRealNameInputDialog(targetActivity.get(), userId, 1002, "", "", "", "", new EmptyDialogListener(this));
		} else if (!realNameState.hasAuthRecord) {
			WeakReference<Activity> targetActivity = manager.activityRef;
			if (targetActivity == null) {
				return;
			}
			// 首次登录
			if (allowGuest) {
				manager.showAuthorizationDialog(targetActivity.get(), userId);
			} else {
				manager.showRealNameDialog(targetActivity.get(), userId, false);
			}
		} else {

			WeakReference<Activity> targetActivity = manager.activityRef;
			if (targetActivity == null) {
				return;
			}
			// 已经有过实名记录
			manager.showRealNameDialog(targetActivity.get(), userId, true);
		}
	}

	@Override
	public void onError(Throwable e) {
		Logger.error("checkUserAuthIdentify: onError:" + e.getMessage());
		WeakReference<Activity> targetActivity = manager.activityRef;
		if (targetActivity == null) {
			return;
		}
		// No alert is shown if the current activity is invalid. The texts come from the activity
		// given at construction, which may not be the one the alert appears on.
		if (ActivityUtils.isActivityInvalid(targetActivity.get())) {
			return;
		}

		String retryTitle = activity.getString(R$string.antiaddictionui_fetch_realname_fail);
		String retryBtn = activity.getString(R$string.antiaddictionui_retry);
		SingleButtonAlert.show(manager.activityRef.get(), "", retryTitle, retryBtn, new RetryListener(this), false);
	}
}
