/*
 * Subscription logic behind TdsAccountProvider.getUserInfo; each subscriber triggers a fresh check
 * of the current TDSUser.
 */
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.account.TDSUser;
import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

class TdsUserInfoSubscribe implements Observable.OnSubscribe<Map<String, String>> {
    final TdsAccountProvider owner;

    TdsUserInfoSubscribe(TdsAccountProvider owner) {
        this.owner = owner;
    }

    @Override
    public void call(Subscriber<? super Map<String, String>> subscriber) {
        // When a user is logged in, this emits a one-entry map with user_id set to the object id
        // and then completes; otherwise it signals an error with the message user_not_login and
        // emits nothing.
        if (TDSUser.currentUser() != null) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("user_id", TDSUser.currentUser().getObjectId());
            subscriber.onNext(dataMap);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable("user_not_login"));
        }
    }
}
