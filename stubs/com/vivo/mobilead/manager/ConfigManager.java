// Stand-in for the ad SDK's config manager (called by ad.model.AdInfo, ad.model.AdConfig, util.AdReportUtil2): keeps the last request time and the reported event type / display time; ads stay enabled, report switches stay off (no switch source here).
package com.vivo.mobilead.manager;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile long lastRequestTime = -1L;
    private volatile int eventType;
    private volatile int displayTime;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public int getReportSwitch() {
        return 0;
    }

    public void setLastRequestTime(long time) {
        lastRequestTime = time;
    }

    public void reportEvent(int type) {
        eventType = type;
    }

    public void reportDisplay(int time) {
        displayTime = time;
    }
}
