package com.dralelix.ads;

/**
 * Switch for the development host in UrlConfig; it is off and has no setter.
 */
public class DebugSwitch {
    private static final boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
