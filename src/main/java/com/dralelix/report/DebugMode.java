/*
 * Sends Google-ad-id events through AlphaUploadRequest while the static enabled flag is on, and
 * only logs them when it is off. enable sets the flag and, on its first call, registers one shared
 * instance with ReportManager. The per-ad report method is empty.
 */
package com.dralelix.report;

import com.dralelix.ads.network.IReporter;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.ads.network.callback.ResultCallback;
import com.dralelix.ads.network.request.AlphaUploadRequest;
import com.dralelix.log.Logger;

import java.util.Map;

public class DebugMode implements IReporter {
    /**
     * Read on each reportByGoogleAdId call, so a change applies from the next event.
     */
    public static boolean enabled = false;
    private static DebugMode instance;

    public static void enable(boolean value) {
        DebugMode.enabled = value;
        // Only the first call registers. Later calls change only the flag, so turning it off
        // leaves the instance registered and logging.
        if (instance == null) {
            instance = new DebugMode();
            ReportManager.addReporter(instance);
        }
    }

    @Override
    public int getReporterType() {
        return ReportManager.HIPPO_REPORTER;
    }

    @Override
    public void report(String platform, String adType, String adId, String hippoAdId, String event, String adScene) {

    }

    @Override
    public void reportByGoogleAdId(final String eventName, final Map<String, String> params) {
        if (enabled) {
            // Each event gets its own new thread; the request runs off the caller's thread, and
            // its result is only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlphaUploadRequest.uploadAlphaData(eventName, params, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.info("HippoReporter reportByGoogleAdId is succeed ");
                        }

                        @Override
                        public void onFailure(String failDesc) {
                            Logger.error("HippoReporter reportByGoogleAdId is failed, error message is " + failDesc);
                        }
                    }).sendRequest();
                }
            }).start();
        } else {
            Logger.info("HippoReporter reportByGoogleAdId reportUserInfo is false, there is not report");
        }
    }
}
