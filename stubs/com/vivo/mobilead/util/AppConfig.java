// Stand-in for the ad SDK's app settings holder (called by cache3.CacheManager, network.HttpUtils): external cache off (no settings source here) and a fresh request id.
package com.vivo.mobilead.util;

import java.util.UUID;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isExternalCacheAllowed() {
        return false;
    }

    public String getRequestId() {
        return UUID.randomUUID().toString();
    }
}
