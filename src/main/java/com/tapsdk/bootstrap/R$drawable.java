/*
 * Constants naming the drawable resources used by the shared alerts, toasts, loading and refresh
 * views and the permission prompt. Code passes these ints to Android resource APIs instead of
 * referring to files by path. Each value must match the resource table built for the app, so the
 * values change only when resources are regenerated; the private constructor keeps the class a
 * plain holder.
 */
package com.tapsdk.bootstrap;

public final class R$drawable {
  public static final int cancel = 0x7f060067;

  public static final int tds_common_alert_negative_gray_bg = 0x7f060078;

  public static final int tds_common_alert_positive_bg = 0x7f060079;

  public static final int tds_common_bg_gray_radius_8dp = 0x7f06007a;

  public static final int tds_common_bg_toast = 0x7f06007b;

  public static final int tds_common_bg_white_radius_8dp = 0x7f06007c;

  public static final int tds_common_btn_close = 0x7f06007d;

  public static final int tds_common_ic_avatar_default = 0x7f06007e;

  public static final int tds_common_ic_preloading_avatar = 0x7f06007f;

  public static final int tds_common_ic_refresh = 0x7f060080;

  public static final int tds_common_loading_toast = 0x7f060081;

  public static final int tds_common_permission_alert_bg = 0x7f060082;

  public static final int tds_common_permission_close = 0x7f060083;

  public static final int tds_common_permission_positive_bg = 0x7f060084;

  public static final int tds_common_permission_top = 0x7f060085;

  private R$drawable() {
  }
}
