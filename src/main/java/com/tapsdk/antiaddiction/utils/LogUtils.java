/*
 * Logging helpers: writes each map entry as "key,value" at debug level, and picks a readable
 * message for a Throwable.
 */
package com.tapsdk.antiaddiction.utils;

import android.text.TextUtils;

import com.tapsdk.antiaddiction.entities.Quadruple;

import java.util.Map;

public class LogUtils {
    /**
     * log map
     */
    public static void logMap(Map<Integer, Quadruple<String, String, String,String>> paramsMap){
        for (Map.Entry<Integer, Quadruple<String, String, String, String>> mapItem:paramsMap.entrySet()) {
            Logger.debug(mapItem.getKey()+","+mapItem.getValue());
        }
    }

    public static void log(String message) {
        Logger.debug(message);
    }

    /**
     * 获取错误信息
     */
    public static String getErrorMessage(Throwable e) {
        // Uses the exception's simple class name when its message is null or empty, e.g. a bare
        // IOException yields "IOException".
        return !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : e.getClass().getSimpleName();
    }
}
