/*
 * Collects ad events as AdRecord rows in the "mediation" table of AdDao and sends them in batches
 * through UploadResultRequest. Batches that fail to upload are written back to the table. start
 * registers one shared reporter with ReportManager and, unless custom is set, runs loadTask at a
 * fixed rate of reportInterval minutes on a two-thread pool. report builds a record for each
 * event. While offline, or when an interval is set, it stores the record for the scheduled load;
 * otherwise it reads the stored rows, adds the new one and uploads the batch on TaskExecutor. All
 * state is static and shared across calls.
 */
package com.dralelix.report;

import android.content.Context;
import android.util.Log;

import com.dralelix.AppContextHolder;
import com.dralelix.ad.dao.AdDao;
import com.dralelix.ad.json.AdRecord;
import com.dralelix.ads.extra.AdsExtraConfig;
import com.dralelix.ads.network.IReporter;
import com.dralelix.ads.network.ReportManager;
import com.dralelix.ads.network.callback.ReportCallback;
import com.dralelix.ads.network.request.UploadResultRequest;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DebugConfigurator implements IReporter {


    /**
     * Set only by the first start call; a later call with another context does not replace it.
     */
    private static Context context;

    private static ScheduledExecutorService scheduler;

    /**
     * Holds whichever list was read from the table last, by loadTask or by report.
     */
    private static List<AdRecord> adRecords;

    /**
     * Becomes true only on a non-custom start; a custom start registers the reporter but leaves
     * this false.
     */
    private static boolean isStarted = false;

    private static DebugConfigurator instance;

    /**
     * 开启上报效果
     */
    public static void start(Context context, boolean custom) {
        // After one non-custom start, further calls return here, so loadTask can never be
        // scheduled twice.
        if (isStarted) {
            return;
        }
        if (DebugConfigurator.context == null) {
            DebugConfigurator.context = context;
        }
        if (instance == null) {
            instance = new DebugConfigurator();
            ReportManager.addReporter(instance);
        }
        // A custom start stops after registering, with no scheduling. Because isStarted stays
        // false, report calls start again on every event; the null checks above make those repeats
        // cheap.
        if (custom) {
            return;
        }
        isStarted = true;
        // reportInterval is in minutes and is turned into seconds, e.g. 5 gives 300 seconds
        // between runs. Zero or less disables scheduling even though isStarted is already true.
        long period = AdsExtraConfig.getInstance().reportInterval * 60L;
        if (period <= 0) {
            return;
        }
        if (DebugConfigurator.scheduler == null) {
            DebugConfigurator.scheduler = new ScheduledThreadPoolExecutor(2);
        }
        // The initial delay of 0 makes the first load run at once, then once every period.
        scheduler.scheduleAtFixedRate(loadTask, 0, period, TimeUnit.SECONDS);
    }

    /**
     * 加载数据任务
     */
    private static Runnable loadTask = new Runnable() {

        @Override
        public void run() {
            // Reads all stored mediation rows; a null or empty result skips the upload for this
            // run.
            List<AdRecord> records = AdDao.getInstance(context).queryListInTransaction("mediation", AdRecord.class);
            DebugConfigurator.adRecords = records;
            if (records != null && records.size() > 0) {
                upload(records);
            }
        }
    };

    /**
     * 上报数据任务：uploads the records it is given, so a report made meanwhile cannot swap them
     */
    private static void upload(List<AdRecord> records) {
        // onSuccess does nothing. On failure, the records handed back by the callback are inserted
        // into "mediation" again so a later run can retry them.
        UploadResultRequest.uploadResult(records, new ReportCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(List<AdRecord> adRecords) {
                AdDao.getInstance(context).insertAll("mediation", adRecords);
            }
        }).sendRequest();
    }

    /**
     * 上报智能广告商对应的上报数据
     *
     */
    @Override
    public void report(String platform, String adType, String adId, String hippoAdId, String event, String adScene) {
        // The record is built before any checks, so its time is the moment report was called.
        final AdRecord adRecord = buildAdRecord(platform, adType, adId, hippoAdId, event, adScene);
        if (!isStarted) {
            // If the reporter was never started, AppContextHolder's context is used for a custom
            // start; with no context there, the event is logged and dropped.
            if (AppContextHolder.getContext() == null) {
                Log.e("hippo_sdk", "还未开启上报效果");
                return;
            }
            DebugConfigurator.start(AppContextHolder.getContext(), true);
        }
        // The record is only stored when the network is down or a positive interval lets loadTask
        // send it later. The immediate upload below runs only with a network and no interval.
        if (!NetworkUtil.isNetworkAvailable(context) || AdsExtraConfig.getInstance().reportInterval > 0) {
            AdDao.getInstance(context).insert("mediation", adRecord);
            return;
        }
        // The new record joins the stored rows, so events kept while offline go out in the same
        // request. The local copy in records is what the pool task uploads.
        adRecords = AdDao.getInstance(context).queryListInTransaction("mediation", AdRecord.class);
        if (adRecords == null) {
            adRecords = new ArrayList<>();
        }
        adRecords.add(adRecord);
        final List<AdRecord> records = adRecords;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload(records);
            }
        });
    }

    /**
     * Fills one AdRecord from the report arguments; event becomes its type and time is epoch
     * milliseconds written as a string.
     */
    private static AdRecord buildAdRecord(String platform, String adType, String adId, String hippoAdId, String event, String adScene) {
        AdRecord adRecord = new AdRecord();
        adRecord.setPlatform(platform);
        adRecord.setAdType(adType);
        adRecord.setAdId(adId);
        adRecord.setHippoAdId(hippoAdId);
        adRecord.setType(event);
        adRecord.setTime(System.currentTimeMillis() + "");
        adRecord.setAdScene(adScene);
        return adRecord;
    }

    @Override
    public int getReporterType() {
        return 1;
    }

    /**
     * Empty: this reporter ignores Google-ad-id events.
     */
    @Override
    public void reportByGoogleAdId(String eventName, Map<String, String> params) {

    }
}
