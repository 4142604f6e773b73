package com.tds.common;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int tds_common_DialogTheme = 2131558760;

        public static final int tds_common_animation_slideSheetDialog_landscape = 2131558761;

        public static final int tds_common_animation_slideSheetDialog_portrait = 2131558762;

        /**
         * 没有权限时提示 dialog
         */
        public static final int tds_common_permission_dialog = 2131558763;

        private style() {
        }
    }

    public static final class layout {
        /**
         * 权限不足时，告诉用户如何开启权限
         */
        public static final int tds_common_permission_forward_setting = 2131361846;

        public static final int tds_common_view_alert = 2131361847;

        public static final int tds_common_view_preloading = 2131361848;

        /**
         * 刷新
         */
        public static final int tds_common_view_refresh_area = 2131361849;

        public static final int tds_common_view_toast = 2131361850;

        public static final int tds_common_view_toast_message = 2131361851;

        private layout() {
        }
    }

    public static final class id {
        public static final int fl_toast_loading = 2131165278;

        /**
         * 权限不足的时候，弹出的这玩意，关闭这个 dialog
         */
        public static final int iv_permission_close = 2131165298;

        public static final int iv_toast_loading = 2131165300;

        public static final int preLoadingLinearLayout = 2131165324;

        public static final int refreshAreaLinearLayout = 2131165330;

        public static final int refreshMessageTextView = 2131165331;

        /**
         * 权限不足的时候，弹出的这玩意，顶部的 rl
         */
        public static final int rl_permission_top = 2131165334;

        public static final int tds_common_tag_unhandled_key_event_manager = 2131165373;

        public static final int tds_common_tag_unhandled_key_listeners = 2131165374;

        /**
         * 用于容纳 button 的 id
         */
        public static final int tv_alert_button_container = 2131165622;

        public static final int tv_alert_negative = 2131165624;

        public static final int tv_alert_positive = 2131165625;

        /**
         * 权限不足的时候，弹出的这玩意，顶部的 tvContent
         */
        public static final int tv_permission_content = 2131165639;

        /**
         * 权限不足的时候，弹出的这玩意，去开启的 button
         */
        public static final int tv_permission_setting = 2131165641;

        public static final int tv_permission_title = 2131165642;

        public static final int tv_toast_message = 2131165646;

        public static final int v_divider = 2131165656;

        private id() {
        }
    }

    public static final class drawable {
        public static final int tds_common_alert_negative_gray_bg = 2131099768;

        public static final int tds_common_alert_positive_bg = 2131099769;

        public static final int tds_common_bg_gray_radius_8dp = 2131099770;

        public static final int tds_common_bg_toast = 2131099771;

        public static final int tds_common_bg_white_radius_8dp = 2131099772;

        public static final int tds_common_btn_close = 2131099773;

        /**
         * default default avatar
         */
        public static final int tds_common_ic_avatar_default = 2131099774;

        /**
         * default preloading 到来默认的 avatar
         */
        public static final int tds_common_ic_preloading_avatar = 2131099775;

        public static final int tds_common_ic_refresh = 2131099776;

        public static final int tds_common_loading_toast = 2131099777;

        public static final int tds_common_permission_alert_bg = 2131099778;

        public static final int tds_common_permission_close = 2131099779;

        public static final int tds_common_permission_positive_bg = 2131099780;

        public static final int tds_common_permission_top = 2131099781;

        private drawable() {
        }
    }

    public static final class anim {
        /**
         * loading
         */
        public static final int tds_common_anim_loading = 2130771998;

        public static final int tds_common_slide_sheet_land_slide_in = 2130771999;

        public static final int tds_common_slide_sheet_land_slide_out = 2130772000;

        public static final int tds_common_slide_sheet_port_slide_in = 2130772001;

        public static final int tds_common_slide_sheet_port_slide_out = 2130772002;

        private anim() {
        }
    }
}
