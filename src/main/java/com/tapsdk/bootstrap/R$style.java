/*
 * Style and theme resource identifiers for the shared dialog theme, the slide-sheet animation for
 * each orientation and the permission dialog.
 */
package com.tapsdk.bootstrap;

public final class R$style {
  public static final int tds_common_DialogTheme = 0x7f0d0168;

  public static final int tds_common_animation_slideSheetDialog_landscape = 0x7f0d0169;

  public static final int tds_common_animation_slideSheetDialog_portrait = 0x7f0d016a;

  public static final int tds_common_permission_dialog = 0x7f0d016b;

  private R$style() {
  }
}
