/*
 * Action that receives authorization tracker events and dispatches each one, by its runtime type,
 * to the matching AuthorizationEvents tracking call.
 */
package com.tapsdk.bootstrap;

import com.taptap.sdk.tracker.event.AuthorizationBackEvent;
import com.taptap.sdk.tracker.event.AuthorizationOpenEvent;
import com.taptap.sdk.tracker.event.AuthorizationProfileEvent;
import com.taptap.sdk.tracker.event.AuthorizationTokenEvent;
import com.tapsdk.bootstrap.tracker.AuthorizationEvents;
import rx.functions.Action1;

class AuthorizationEventHandler implements Action1<Object> {
    final TapSdkBootstrapper owner;

    AuthorizationEventHandler(TapSdkBootstrapper owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object baseEvent) {
        // Open and back events are passed on with their data, while token and profile events only
        // trigger a call without the event object. Any object of another type falls through every
        // branch and is ignored without error.
        if (baseEvent instanceof AuthorizationOpenEvent) {
            AuthorizationEvents.trackAuthorizationOpen((AuthorizationOpenEvent) baseEvent);
        } else if (baseEvent instanceof AuthorizationBackEvent) {
            AuthorizationEvents.trackAuthorizationBack((AuthorizationBackEvent) baseEvent);
        } else if (baseEvent instanceof AuthorizationTokenEvent) {
            AuthorizationEvents.trackAuthorizationToken();
        } else if (baseEvent instanceof AuthorizationProfileEvent) {
            AuthorizationEvents.trackAuthorizationProfile();
        }
    }
}
