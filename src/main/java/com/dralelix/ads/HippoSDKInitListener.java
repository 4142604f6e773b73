/*
 * Callback pair reporting whether SDK initialisation succeeded, or failed with an error message.
 */
package com.dralelix.ads;

public interface HippoSDKInitListener {
	public void onInitSuccess();

	public void onInitFailed(String err);
}
