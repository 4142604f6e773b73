/*
 * Integer IDs for the module's color resources, looked up through Android's resource APIs. The doc
 * comments give the value each color holds.
 */
package com.tapsdk.antiaddictionui;

public final class R$color {
    /**
     * #15C5CE
     */
    public static final int antiaddictionui_color_15c5ce = 2130968605;
    /**
     * #222222
     */
    public static final int antiaddictionui_color_222222 = 2130968606;
    /**
     * 888888
     */
    public static final int antiaddictionui_color_888888 = 2130968607;
    /**
     * #bfbfbf
     */
    public static final int antiaddictionui_color_bfbfbf = 2130968608;
    public static final int antiaddictionui_color_black_a30 = 2130968609;

    private R$color() {
    }
}
