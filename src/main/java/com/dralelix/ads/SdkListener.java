package com.dralelix.ads;

/**
 * Result of HippoSdk.init; a failure passes its reason.
 */
public interface SdkListener {
    void onLoadSuccess();

    void onLoadFailed(String message);
}
