/*
 * Receives the outcome of a data upload, with an error message on failure.
 */
package com.dralelix.ads.network.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailure(String msg);

}
