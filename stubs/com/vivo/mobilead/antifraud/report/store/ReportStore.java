// Stand-in for the ad SDK's internals (outside code, not served): keeps the anti-fraud reports that could not be sent (DeviceIdManager), in memory, by tag.
package com.vivo.mobilead.antifraud.report.store;

import java.util.ArrayList;
import java.util.List;

public class ReportStore {
    private static final ReportStore INSTANCE = new ReportStore();
    private final List<String[]> reports = new ArrayList<String[]>();

    public static ReportStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String body, String tag) {
        reports.add(new String[]{tag, body});
    }

    public synchronized int size() {
        return reports.size();
    }
}
