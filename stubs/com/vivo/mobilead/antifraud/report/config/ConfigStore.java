// Stand-in for the ad SDK's internals (outside code, not served): keeps the report delay and retry count the anti-fraud server answered (DeviceIdManager), in memory.
package com.vivo.mobilead.antifraud.report.config;

import com.vivo.mobilead.antifraud.report.ReportConfig;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile ReportConfig config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setValue(int delayMs, int maxRetries) {
        this.config = new ReportConfig(delayMs, maxRetries);
    }

    public ReportConfig getConfig() {
        return config;
    }
}
