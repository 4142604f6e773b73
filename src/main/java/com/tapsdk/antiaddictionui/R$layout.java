package com.tapsdk.antiaddictionui;

/**
 * Integer IDs of the module's layout resources, inflated for the dialogs (common title bar, health
 * reminder, real-name entry, authorization) and their content views: alert, authorization content,
 * identity confirmation, manual identification, identity input and toast message.
 */
public final class R$layout {
    public static final int antiaddictionui_dialog_common_title_bar = 2131361821;
    public static final int antiaddictionui_dialog_game_health_reminder = 2131361822;
    public static final int antiaddictionui_dialog_game_real_name = 2131361823;
    public static final int antiaddictionui_dialog_tap_authorization = 2131361824;
    public static final int antiaddictionui_view_alert = 2131361825;
    public static final int antiaddictionui_view_authorization_taptap_content = 2131361826;
    public static final int antiaddictionui_view_confirm_identify_info_content = 2131361827;
    public static final int antiaddictionui_view_goto_manual_identify_content = 2131361828;
    public static final int antiaddictionui_view_identify_content = 2131361829;
    public static final int antiaddictionui_view_toast_message = 2131361830;

    private R$layout() {
    }
}
