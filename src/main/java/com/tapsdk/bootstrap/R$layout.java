/*
 * Layout resource identifiers for the login fragments, the container activity and the shared
 * alert, toast, preloading and refresh views; a getLayoutId-style method returns one of these so
 * it can be inflated.
 */
package com.tapsdk.bootstrap;

public final class R$layout {
  public static final int fragment_login = 0x7f0a0028;

  public static final int fragment_webview_login = 0x7f0a0029;

  public static final int sdk_activity_container = 0x7f0a0031;

  public static final int tds_common_permission_forward_setting = 0x7f0a0036;

  public static final int tds_common_view_alert = 0x7f0a0037;

  public static final int tds_common_view_preloading = 0x7f0a0038;

  public static final int tds_common_view_refresh_area = 0x7f0a0039;

  public static final int tds_common_view_toast = 0x7f0a003a;

  public static final int tds_common_view_toast_message = 0x7f0a003b;

  private R$layout() {
  }
}
