/*
 * Subscriber to the start-up stream that moves on to the identity check once start-up emits true.
 * onNext(true) calls checkIdentity with the stored userId and allowGuest on the manager's
 * current activity. A false value, an error and completion are only logged.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.utils.LogUtils;
import com.tapsdk.antiaddiction.utils.Logger;

import java.lang.ref.WeakReference;

import sdk.antiaddiction.core.reactive.BaseSubscriber;

class StartUpSubscriber extends BaseSubscriber<Boolean> {

	final AntiAddictionImpl manager;
	final String userId;
	final boolean allowGuest;
	StartUpSubscriber(AntiAddictionImpl manager, String userId, boolean allowGuest) {
		this.manager = manager;
		this.userId = userId;
		this.allowGuest = allowGuest;
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug("AntiAddiction startUp onStart");
	}

	@Override
	public void onCompleted() {
		Logger.debug("AntiAddiction startUp onCompleted");
	}

	@Override
	public void onError(Throwable e) {
		Logger.error("AntiAddiction startUp " + LogUtils.getErrorMessage(e));
	}

	@Override
	public void onNext(Boolean done) {
		if (done) {
			WeakReference<Activity> targetActivity = manager.activityRef;
			// Skips the check when no activity reference is set. A reference whose target has been
			// cleared is still passed through as null.
			if (targetActivity == null) {
				return;
			}
			manager.checkIdentity(targetActivity.get(),
					userId,
					allowGuest);
		} else {
			Logger.error("AntiAddiction startUp shouldn't appear here");
		}
	}
}
