/*
 * Turns a result object into the JSON string sent over the bridge; null fields are left out.
 */
package com.tds.common.bridge.utils;

import com.google.gson.Gson;

public class BridgeJsonHelper {
    public static String object2JsonString(Object object) {
        return new Gson().toJson(object);
    }
}
