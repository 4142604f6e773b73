/*
 * Receives the outcome of a record upload; on failure the records that were sent are handed back.
 */
package com.dralelix.ads.network.callback;

import com.dralelix.ad.json.AdRecord;

import java.util.List;

public interface ReportCallback {

    void onSuccess();

    void onFailure(List<AdRecord> records);

}
