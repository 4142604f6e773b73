/*
 * Keeps a static registry that maps a reporter type to one IReporter and forwards report calls to
 * it. addReporter creates the SparseArray on first use. report does nothing when no reporter is
 * registered for the type, while reportByGoogleAdId logs a warning in that case.
 */
package com.dralelix.ads.network;

import android.util.SparseArray;

import com.dralelix.log.Logger;

import java.util.Map;

/**
 * 描述：上报管理集合类
 */
public class ReportManager {

    public static final int JAGUAR_REPORTER = 1;
    public static final int GOURD_REPORTER = 2;

    public static final int HIPPO_REPORTER = 3;

    public static String HIPPO_ADSCENE = "hippo_default"; // 默认广告场景值

    private static SparseArray<IReporter> mReporters;


    public static void addReporter(IReporter reporter) {
        if (mReporters == null) {
            mReporters = new SparseArray<>(5);
        }
        // append with a type that is already present replaces the earlier reporter, so each type
        // keeps one reporter.
        mReporters.append(reporter.getReporterType(), reporter);
    }

    /**
     * type is matched against registered reporter types such as the three constants above; an
     * unregistered type is ignored silently.
     */
    public static void report(int type, String platform, String adType, String adId, String hippoAdId, String event, String adScene) {
        if (mReporters != null) {
            IReporter reporter = mReporters.get(type);
            if (reporter != null) {
                reporter.report(platform, adType, adId, hippoAdId, event, adScene);
            }
        }
    }

    //=====support method for google ad id =====

    public static void reportByGoogleAdId(int type, String eventName, Map<String, String> params) {

        if (mReporters != null && mReporters.size() > 0) {

            IReporter iReporter = mReporters.get(type);
            if (iReporter != null) {
                iReporter.reportByGoogleAdId(eventName, params);
            } else {
                Logger.warn("ReportManager reportByGoogleAdId iReporter is null");
            }

        } else {
            Logger.warn("ReportManager reportByGoogleAdId mReporters is null or size is 0");
        }
    }
}
