/*
 * Integer IDs for the UI module's four slide animations (left and right, in and out), passed to
 * Android calls that load animation resources by ID.
 */
package com.tapsdk.antiaddictionui;

public final class R$anim {
    /**
     * 进入
     */
    public static final int antiaddictionui_anim_view_left_in = 2130771982;
    /**
     * 退出
     */
    public static final int antiaddictionui_anim_view_left_out = 2130771983;
    /**
     * 进入
     */
    public static final int antiaddictionui_anim_view_right_in = 2130771984;
    /**
     * 退出
     */
    public static final int antiaddictionui_anim_view_right_out = 2130771985;

    private R$anim() {
    }
}
