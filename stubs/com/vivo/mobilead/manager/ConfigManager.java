// Stand-in for the ad SDK's config manager (called by ad.model.AdInfo, ad.model.AdConfig, util.AdReportUtil2): keeps the last request time, the last app-list check time (util.PackageStatusUtils) and the reported event type / display time; ads stay enabled, report switches stay off (no switch source here); the SDK's preferences once it has a context (network.AdListCallable), no configured app version (network.RequestParams).
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile long lastRequestTime = -1L;
    private volatile int eventType;
    private volatile int displayTime;
    private volatile long lastCheckTime;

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

    /** The SDK's own preferences, in the SDK context's app (none before the SDK has a context). */
    public static SharedPreferences getPreferences() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE);
    }

    /** The last app-list check time (util.PackageStatusUtils), kept in the SDK's preferences once it has a context. */
    public void setLastCheckTime(long time) {
        lastCheckTime = time;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putLong("last_check_time", time).apply();
        }
    }

    public long getLastCheckTime() {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? lastCheckTime : preferences.getLong("last_check_time", lastCheckTime);
    }

    /** The app version the server config names: no config source here, so none. */
    public String getAppVersion() {
        return "";
    }
}
