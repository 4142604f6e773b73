/*
 * A logged-in player's profile arrived.
 */
package com.taptap.sdk.tracker.event;

public class AuthorizationProfileEvent {
}
