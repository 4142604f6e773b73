/*
 * Another way of logging in gave up or came back, and the web login opens instead.
 */
package com.taptap.sdk.tracker.event;

public class AuthorizationBackEvent {
}
