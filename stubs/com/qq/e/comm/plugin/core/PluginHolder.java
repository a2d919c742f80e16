// Stand-in for the ad plugin's internal PluginHolder, written from its callers: marks the plugin as initialised.
package com.qq.e.comm.plugin.core;

public class PluginHolder {
    private static final PluginHolder INSTANCE = new PluginHolder();
    private volatile boolean initialized;

    public static PluginHolder getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
