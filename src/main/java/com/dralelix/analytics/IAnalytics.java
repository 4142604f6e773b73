package com.dralelix.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * One analytics backend, as AnalyticsManager drives it.
 */
public interface IAnalytics {
    void init(Application application, Context context, String key, String secret);

    void setAppVersion(String version);

    void setChannel(String channel);

    void sendCustomEvent(String event, Map<String, String> map);

    void sendCustomEvent(String event, String key, String value);

    void toShow(String tag, String ver, String data);

    void adShow(String tag, String ver, String data);

    void adClick(String tag, String ver, String data);
}
