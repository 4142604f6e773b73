/*
 * Writes SDK debug messages to Android logcat under one tag, choosing the level and message text
 * by the numeric source code and filling the text from params in order. Most messages are in
 * Chinese and describe engine creation, switching, retries, preloading and initialization. Any
 * failure, such as too few params, is caught and logged as an error instead of reaching the
 * caller.
 */
package com.dralelix.log;

import android.util.Log;

public class DebugLogConsole implements LogConsole {
    private static final String TAG = "hippo_sdk";

    /**
     * Codes 1000 to 1002 log params[0] as is at debug, info and error level; the others build
     * fixed text around params, and unknown codes fall to the default branch.
     */
    @Override
    public void log(int source, String... params) {
        try {
            switch (source) {
            case 1000:
                Log.d(TAG, params[0]);
                break;
            case 1001:
                Log.i(TAG, params[0]);
                break;
            case 1002:
                Log.e(TAG, params[0]);
                break;
            case 1003:
                Log.v(TAG, "创建引擎实例，包名：{" + params[0] + "}，来源" + params[1]);
                break;
            case 1004:
                // params[2] holds the event source code; "1", "2", "3", "12" and "13" are replaced
                // by labels, e.g. "12" becomes the load-and-show-to-view label, and any other
                // value is logged unchanged. A null params[2] throws, which the catch turns into
                // an error log.
                String eventSource = params[2];
                if (eventSource.equals("1")) {
                    eventSource = "加载";
                } else if (eventSource.equals("2")) {
                    eventSource = "显示到view";
                } else if (eventSource.equals("3")) {
                    eventSource = "显示到屏幕";
                } else if (eventSource.equals("12")) {
                    eventSource = "加载并且显示到view";
                } else if (eventSource.equals("13")) {
                    eventSource = "加载并且显示到屏幕";
                }
                Log.v(TAG, "切换引擎实例，旧引擎实例类型：{" + params[0] + "}，广告类型：" + params[1]
                        + "，事件来源：" + eventSource);
                break;
            case 1005:
                Log.v(TAG, "试用新的引擎实例，类型：" + params[0]);
                break;
            case 1006:
                Log.v(TAG, "再次重试主引擎实例，类型：" + params[0]);
                break;
            case 1007:
                Log.v(TAG, "所有引擎重试出错，采取备用策略重试，类型：" + params[0]);
                break;
            case 1008:
                Log.e(
                        TAG,
                        "所有广告平台全部重试过一次无法加载广告,终止！ 广告类型：" + params[0]
                                + "，重试列表：" + params[1]);
                break;
            case 1009:
                Log.i(TAG, "引擎切换后EVENT_LOAD");
                break;
            case 1010:
                Log.i(TAG, "引擎切换后EVENT_LOADTODISPLAY_VIEW");
                break;
            case 1011:
                Log.i(TAG, "引擎切换后EVENT_LOADTODISPLAY_POINT");
                break;
            case 1012:
                Log.i(TAG, "引擎切换后EVENT_DISPLAY_VIEW");
                break;
            case 1013:
                Log.i(TAG, "引擎切换后EVENT_DISPLAY_POINT");
                break;
            case 1014:
                Log.d(TAG, "预加载,引擎：" + params[0] + ",广告类型：" + params[1]);
                break;
            case 1015:
                // Only the app key is printed; the secret is written as ***.
                Log.d(TAG, "sdkconfig初始化,appkey:" + params[0] + ",appsecret:***");
                break;
            // Code 1016 writes nothing.
            case 1016:
                break;
            case 1017:
                Log.i(TAG, "初始化引擎,appid={" + params[0] + "}");
                break;
            case 1018:
                Log.i(TAG, params[0] + "找到状态：" + params[1]);
                break;
            case 1019:
                Log.i(TAG, "引擎重试计数自动清零,getType=" + params[0]);
                break;
            case 1020:
                Log.d(TAG, "onShowToNext......TryVertical:" + params[0] + ",eventsource:" + params[1]
                        + "ShowType:" + params[2]);
                break;
            case 1021:
                Log.d(TAG, "引擎内部暂时超出，尝试去切换别的引擎" + params[0]);
                break;
            case 1022:
                Log.d(TAG, "引擎内部重试次数以内");
                break;
            case 1023:
                Log.d(TAG, "引擎内部找不到下一条，尝试去切换别的引擎");
                break;
            case 1024:
                Log.d(TAG, "引擎错误计数器=" + params[0] + ",类型：" + params[1]);
                break;
            case 1025:
                // Only params[1] is read here, so callers must still pass at least two params.
                Log.d(TAG, "重置引擎错误计数器:类型=" + params[1]);
                break;
            case 1026:
                Log.d(TAG, "有加载完成的广告，直接显示,广告平台：" + params[0]);
                break;
            case 1027:
                Log.d(TAG, "没有加载完成的广告，去加载下一条,广告平台：" + params[0]);
                break;
            case 1028:
                Log.d(TAG, "有加载完成的广告，直接显示view,广告平台：" + params[0]);
                break;
            case 1029:
                Log.d(TAG, "没有加载完成的广告，去加载下一条View,广告平台：" + params[0]);
                break;
            case 1030:
                Log.d(TAG, "显示下一个广告,type:" + params[0] + ",广告平台：" + params[1]);
                break;
            case 1031:
                Log.d(TAG, "当前广告不再重试了,type:" + params[0] + ",广告平台：" + params[1]);
                break;
            case 1032:
                Log.d(TAG, "当前广告重试,type:" + params[0] + ",广告平台：" + params[1]);
                break;
            case 1033:
                // A second param of "d" selects the message about creating the statistics service
                // from a dex; any other value prints the app key with the secret masked.
                if ("d".equals(params[1])) {
                    Log.d(TAG, "创建统计服务:" + params[0] + ", form dex");
                } else {
                    Log.d(TAG, "appkey:" + params[0] + ",appSecret:***");
                }
                break;
            default:
                Log.d(TAG, "source:" + source + ",params:" + params.toString());
                break;
            }
        } catch (Exception e) {
            // Index errors from missing params and null values end up here, so a bad call only
            // produces this error line.
            Log.e(TAG, "Unknow in DebugLogConsole", e);
        }
    }
}
