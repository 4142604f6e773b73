/*
 * The login's tracker: each authorization step is published as an event to whoever subscribes to
 * events() (the bootstrap routes them to AuthorizationEvents).
 */
package com.taptap.sdk.tracker;

import com.taptap.sdk.tracker.event.AuthorizationBackEvent;
import com.taptap.sdk.tracker.event.AuthorizationOpenEvent;
import com.taptap.sdk.tracker.event.AuthorizationProfileEvent;
import com.taptap.sdk.tracker.event.AuthorizationTokenEvent;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class TapTapLoginTrackerHelper {
    private static final Subject<Object, Object> events = PublishSubject.create().toSerialized();

    public static void authorizationOpen(String loginType) {
        events.onNext(new AuthorizationOpenEvent(loginType));
    }

    public static void authorizationBack() {
        events.onNext(new AuthorizationBackEvent());
    }

    public static void authorizationToken() {
        events.onNext(new AuthorizationTokenEvent());
    }

    public static void authorizationProfile() {
        events.onNext(new AuthorizationProfileEvent());
    }

    public static Observable<Object> events() {
        return events;
    }
}
