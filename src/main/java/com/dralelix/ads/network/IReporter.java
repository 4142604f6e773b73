package com.dralelix.ads.network;

import java.util.Map;

/**
 * 描述：上报必需要处理的接口
 */
public interface IReporter {

    /**
     * Key used by ReportManager; reporters of the same type replace each other.
     */
    int getReporterType();

    /**
     * Sends one ad event to this reporter's backend.
     */
    void report(String platform, String adType, String adId, String hippoAdId, String event, String adScene);

    /**
     * feature of google ad id traking
     */
    void reportByGoogleAdId(String eventName, Map<String, String> params);


}
