package com.tapsdk.antiaddictionui;

/**
 * Integer view IDs passed to findViewById to reach widgets inside the module's dialog layouts.
 * They cover the title bar with its back and close icons, alert titles and positive and negative
 * buttons, name and ID-card input fields, and authorization and identity-confirmation texts.
 * Limit, tips and toast labels, action buttons such as agree, disagree, exit and switch account,
 * and two web views are also included.
 */
public final class R$id {
    /**
     * Each field name matches a resource id name, so renaming only the layout side or only this
     * side breaks view lookup.
     */
    public static final int authorizationDescTextView = 2131165246;
    public static final int authorizationTitleTextView = 2131165247;
    public static final int confirmIdentifyInfoDescTextView = 2131165259;
    public static final int confirmIdentifyInfoTitleTextView = 2131165260;
    public static final int et_user_identification = 2131165274;
    public static final int et_user_real_name = 2131165275;
    public static final int gotoManualIdentifyDescTextView = 2131165280;
    public static final int gotoManualIdentifyTitleTextView = 2131165281;
    public static final int idCardEditText = 2131165287;
    public static final int include_title_bar = 2131165290;
    public static final int iv_back = 2131165295;
    public static final int iv_close = 2131165296;
    public static final int ll_detail_tips = 2131165306;
    public static final int ll_use_tap_real_name_tips = 2131165308;
    public static final int logoutAlertContentLinearLayout = 2131165309;
    public static final int tv_agree_use_button = 2131165621;
    public static final int tv_alert_button_container = 2131165622;
    public static final int tv_alert_confirm_title = 2131165623;
    public static final int tv_alert_negative = 2131165624;
    public static final int tv_alert_positive = 2131165625;
    public static final int tv_detail_information_tips = 2131165631;
    public static final int tv_disagree_use_button = 2131165632;
    public static final int tv_exit_game_button = 2131165634;
    public static final int tv_function_button = 2131165635;
    public static final int tv_limit_tips = 2131165637;
    public static final int tv_navigate_to_real_name_button = 2131165638;
    public static final int tv_real_name_tips = 2131165643;
    public static final int tv_switch_account_button = 2131165644;
    public static final int tv_title = 2131165645;
    public static final int tv_toast_message = 2131165646;
    public static final int tv_use_tap_authorization_confirm_button = 2131165647;
    public static final int tv_user_authorization_verifying_tips = 2131165648;
    public static final int userIdTextView = 2131165654;
    public static final int userNameEditText = 2131165655;
    public static final int web_content = 2131165658;
    public static final int web_user_real_name_info = 2131165660;

    /**
     * The private constructor prevents instances; the class only holds static constants.
     */
    private R$id() {
    }
}
