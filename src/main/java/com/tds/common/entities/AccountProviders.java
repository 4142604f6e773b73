/*
 * The account providers the bootstrap registers, by kind ("taptap", "tds"), for other modules and
 * the game to ask for the current account.
 */
package com.tds.common.entities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountProviders {
    private static final Map<String, TapAccountProvider> providers = new ConcurrentHashMap<>();

    public static void register(String kind, TapAccountProvider provider) {
        providers.put(kind, provider);
    }

    public static TapAccountProvider get(String kind) {
        return providers.get(kind);
    }
}
