/*
 * Receives numeric action codes from the UI module; params is null for codes such as 500, 1000 and
 * 9002.
 */
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionCallback {
        /**
         * 回调
         *
         * @param code   回调码
         * @param params 参数
         */
        void onAction(int code, Map<String, Object> params);
}
