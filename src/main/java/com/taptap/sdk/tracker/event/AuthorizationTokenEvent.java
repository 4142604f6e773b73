/*
 * A login's token arrived.
 */
package com.taptap.sdk.tracker.event;

public class AuthorizationTokenEvent {
}
