/*
 * The signed-in TDS user: its object id and session token. The TDS sign-in service is not part of
 * this SDK; the host that signs the user in sets the current user, and it is null until then.
 */
package com.tapsdk.bootstrap.account;

public class TDSUser {
    private static TDSUser currentUser;

    private final String objectId;
    private final String sessionToken;

    public TDSUser(String objectId, String sessionToken) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
    }

    public static TDSUser currentUser() {
        return currentUser;
    }

    public static void setCurrentUser(TDSUser user) {
        currentUser = user;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
