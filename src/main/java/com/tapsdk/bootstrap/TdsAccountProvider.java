/*
 * Account provider backed by the logged-in TDSUser, supplying its session token and a user-info
 * stream that is evaluated on subscription.
 */
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.account.TDSUser;
import com.tds.common.entities.AccessToken;
import com.tds.common.entities.TapAccountProvider;
import rx.Observable;

import java.util.Map;

class TdsAccountProvider implements TapAccountProvider {
    final TapSdkBootstrapper owner;

    TdsAccountProvider(TapSdkBootstrapper owner) {
        this.owner = owner;
    }

    @Override
    public AccessToken getAccessToken() {
        // Returns null when no user is logged in.
        if (TDSUser.currentUser() != null) {
            return new AccessToken(TDSUser.currentUser().getSessionToken());
        }
        return null;
    }

    @Override
    public Observable<Map<String, String>> getUserInfo() {
        // Observable.create defers the login check until subscription, so a subscriber that
        // arrives after a later login sees that user.
        return Observable.create(new TdsUserInfoSubscribe(this));
    }
}
