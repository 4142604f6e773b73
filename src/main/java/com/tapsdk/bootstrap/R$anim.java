/*
 * Integer resource identifiers for the loading and slide-in/slide-out animations, looked up
 * through the Android resource system; the private constructor prevents instances.
 */
package com.tapsdk.bootstrap;

public final class R$anim {
  public static final int tds_common_anim_loading = 0x7f01001e;

  public static final int tds_common_slide_sheet_land_slide_in = 0x7f01001f;

  public static final int tds_common_slide_sheet_land_slide_out = 0x7f010020;

  public static final int tds_common_slide_sheet_port_slide_in = 0x7f010021;

  public static final int tds_common_slide_sheet_port_slide_out = 0x7f010022;

  private R$anim() {
  }
}
