/*
 * Builds the request parameters for uploading ad records. The constructor puts the caller name at
 * root level, puts the app key and secret from HippoSdk at host level, and adds a "perf" data
 * array made from each record's JSON. Signing uses the fixed EMPTY_SIGN_KEY that getSignKey
 * returns.
 */
package com.dralelix.ads.network;

import com.dralelix.ads.HippoSdk;
import com.dralelix.ad.json.AdRecord;

import java.util.List;

import org.json.JSONArray;

public class PerfParam extends BaseRequestParam{

    private static final String PERF_KEY = "perf";

    public static final String EMPTY_SIGN_KEY = "d4703f297aedf447c7dd85db46a3d075";

    public static final String CALLER_NAME = "hippo-sdk";

    public PerfParam(List<AdRecord> records) {
        addRootParam("caller", CALLER_NAME);
        addHostParam("app_key", HippoSdk.getAppKey());
        addHostParam("app_secret", HippoSdk.getAppSecret());

        JSONArray array = toJsonArray(records);

        addDataParam(PERF_KEY, array);
    }

    /**
     * Returns an empty array when records is null or empty. If a record's toJson throws, the trace
     * is printed, the records added so far are kept and the rest are dropped.
     */
    private JSONArray toJsonArray(List<AdRecord> records) {
        JSONArray array = new JSONArray();
        if(records != null && records.size() > 0){
            try {
                for (AdRecord record : records) {
                    array.put(record.toJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    @Override
    protected String getSignKey() {
        return EMPTY_SIGN_KEY;
    }
}
