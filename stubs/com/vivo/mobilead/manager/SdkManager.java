// Stand-in for the ad SDK's internal init holder (called by util.broadcast.EventDispatcher, network, cache and util fragments): nothing initializes the internal SDK in this build, so there is no context or media id and isInitialized() stays false.
package com.vivo.mobilead.manager;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile Context context;
    private volatile String mediaId;
    private final Config config = new Config();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Config getConfig() {
        return config;
    }

    /** Which ad sources the server config turns on: no config is fetched in this build, so none is on. */
    public static class Config {
        private volatile boolean gdt;
        private volatile boolean ks;
        private volatile boolean tt;
        private volatile boolean third;

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isThird() {
            return third;
        }
    }
}
