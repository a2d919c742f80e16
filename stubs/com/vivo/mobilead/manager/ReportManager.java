// Stand-in for the ad SDK's internal report manager (called by database.AdRecord, util.AdReportUtil2): fills a monitor url placeholder; keeps queued records and logs reported errors (network.SignedRequest) (nothing is sent here).
package com.vivo.mobilead.manager;

import android.util.Log;

import com.vivo.mobilead.database.AdRecord;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<AdRecord> pending = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(AdRecord record) {
        pending.add(record);
    }

    public static String replaceParam(String url, String key, String value) {
        return url == null ? null : url.replace(key, value);
    }

    public void reportError(Throwable error) {
        Log.w("ReportManager", "ad SDK error (not sent)", error);
    }
}
