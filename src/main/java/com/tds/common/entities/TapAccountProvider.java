/*
 * An account source (TapTap login, the TDS user) as the other modules see it: its current token
 * (null when nobody is logged in) and its user's info.
 */
package com.tds.common.entities;

import java.util.Map;

import rx.Observable;

public interface TapAccountProvider {
    AccessToken getAccessToken();

    Observable<Map<String, String>> getUserInfo();
}
