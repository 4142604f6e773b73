/*
 * The error a TapCallback receives.
 */
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
}
