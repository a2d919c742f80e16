// Stand-in for the ad SDK's internals (outside code, not served): hands DeviceIdManager the report settings kept in config.ConfigStore (null until the server gave some).
package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.config.ConfigStore;

public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public ReportConfig getConfig() {
        return ConfigStore.getInstance().getConfig();
    }
}
