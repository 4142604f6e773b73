/*
 * Integer IDs for the module's drawable resources, passed to Android APIs that load drawables by
 * ID. They cover alert button backgrounds, the white rounded card, toast, edit-text and
 * switch-account shapes, the edit cursor, the back, close and triangle icons, and
 * logo_tap_certification_service.
 */
package com.tapsdk.antiaddictionui;

public final class R$drawable {
    /**
     * 灰色背景
     */
    public static final int antiaddictionui_alert_negative_gray_bg = 2131099735;
    public static final int antiaddictionui_alert_positive_bg = 2131099736;
    /**
     * 白色圆角背景
     */
    public static final int antiaddictionui_bg_white_radius_8dp = 2131099737;
    public static final int antiaddictionui_common_bg_toast = 2131099738;
    /**
     * edit_text 光标
     */
    public static final int antiaddictionui_edit_cursor = 2131099739;
    public static final int antiaddictionui_shape_bg_edit_text_18dp = 2131099740;
    public static final int antiaddictionui_shape_bg_switch_account = 2131099741;
    /**
     * 黑色背景圆角12dp
     */
    public static final int antiaddictionui_shape_solid_black_bg_12dp = 2131099742;
    public static final int icon_back = 2131099752;
    public static final int icon_close = 2131099753;
    public static final int icon_triangle = 2131099754;
    public static final int logo_tap_certification_service = 2131099755;

    /**
     * The private constructor prevents instances, so the class only holds static constants.
     */
    private R$drawable() {
    }
}
