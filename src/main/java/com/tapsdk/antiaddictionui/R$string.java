/*
 * Integer IDs of the module's string resources. IdentifyStateCallback reads the fetch-failure and
 * retry texts with Activity.getString when a lookup fails.
 */
package com.tapsdk.antiaddictionui;

public final class R$string {
    public static final int antiaddictionui_dialog_tap_authorization_title = 2131492891;
    /**
     * 获取实名信息失败
     */
    public static final int antiaddictionui_fetch_realname_fail = 2131492892;
    /**
     * 重试
     */
    public static final int antiaddictionui_retry = 2131492893;
    /**
     * 返回游戏
     */
    public static final int antiaddictionui_return_game = 2131492894;

    private R$string() {
    }
}
