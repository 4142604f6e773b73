/*
 * Receives a result, as a JSON string, on its way back over the bridge to the game's engine.
 */
package com.tds.common.bridge;

public interface BridgeCallback {
    void onResult(String result);
}
