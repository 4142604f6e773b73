/*
 * View identifier constants for the shared layouts: toast and loading overlays, refresh area,
 * alert buttons, permission prompt and web containers. Code finds views by passing these values to
 * findViewById, just as TapAuthorizationDialog does with its own id class. Each value must equal
 * the id generated for the matching layout entry, so the values change only when resources are
 * regenerated; the private constructor keeps the class a plain holder.
 */
package com.tapsdk.bootstrap;

public final class R$id {
  public static final int close = 0x7f070049;

  public static final int container = 0x7f07004e;

  public static final int fl_toast_loading = 0x7f07005e;

  public static final int iv_permission_close = 0x7f070072;

  public static final int iv_toast_loading = 0x7f070074;

  public static final int preLoadingLinearLayout = 0x7f07008c;

  public static final int progress = 0x7f07008e;

  public static final int refreshAreaLinearLayout = 0x7f070092;

  public static final int refreshMessageTextView = 0x7f070093;

  public static final int rl_permission_top = 0x7f070096;

  public static final int sdk_fg_container = 0x7f07009b;

  public static final int taptap_sdk_container = 0x7f0700bc;

  public static final int tds_common_tag_unhandled_key_event_manager = 0x7f0700bd;

  public static final int tds_common_tag_unhandled_key_listeners = 0x7f0700be;

  public static final int trickView = 0x7f0700ca;

  public static final int tv_alert_button_container = 0x7f0701b6;

  public static final int tv_alert_negative = 0x7f0701b8;

  public static final int tv_alert_positive = 0x7f0701b9;

  public static final int tv_permission_content = 0x7f0701c7;

  public static final int tv_permission_setting = 0x7f0701c9;

  public static final int tv_permission_title = 0x7f0701ca;

  public static final int tv_toast_message = 0x7f0701ce;

  public static final int v_divider = 0x7f0701d8;

  public static final int web_container = 0x7f0701d9;

  public static final int webview = 0x7f0701dd;

  private R$id() {
  }
}
