package com.mbewex;

import app.config2.ConfigManager;

/** The values of the remote config that {@link ConfigManager} keeps; "" where it has none. */
public final class RemoteConfig {

    public static String getValue(String key) {
        Object value = ConfigManager.getInstance().remoteData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String fetchConfig(String key) {
        return getValue(key);
    }
}
