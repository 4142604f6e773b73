/*
 * Integer IDs of the module's full-screen dialog theme and its shared text style.
 */
package com.tapsdk.antiaddictionui;

public final class R$style {
    public static final int antiaddictionui_Full_Dialog = 2131558757;
    public static final int antiaddictionui_common_text_style = 2131558758;

    private R$style() {
    }
}
