/*
 * Retry action for the fetch-failure alert. Its error callback reruns checkIdentity with the
 * owner's userId and allowGuest on the manager's current activity.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import java.lang.ref.WeakReference;

class RetryListener implements SimpleCallback {

	final IdentifyStateCallback owner;
	RetryListener(IdentifyStateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		AntiAddictionImpl manager = owner.manager;
		WeakReference<Activity> targetActivity = manager.activityRef;
		manager.checkIdentity(targetActivity.get(), owner.userId, owner.allowGuest);
	}
}
