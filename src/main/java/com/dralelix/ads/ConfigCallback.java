package com.dralelix.ads;

/**
 * Outcome of fetching the SDK configuration; isCache tells that it came from the cache.
 */
public interface ConfigCallback {
    void onRequestSuccess(boolean isCache);

    void onRequestFailure(String error);
}
