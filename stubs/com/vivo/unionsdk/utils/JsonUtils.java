// Stand-in for the login/pay SDK's null-safe JSON readers, written from its callers.
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Null-tolerant readers: a null object gives null, 0 or false.
 */
public final class JsonUtils {
    public static String getString(JSONObject json, String key) {
        return json != null && json.has(key) ? json.optString(key) : null;
    }

    public static int getInt(JSONObject json, String key) {
        return json != null ? json.optInt(key) : 0;
    }

    public static int readValue(JSONObject json, String key) {
        return getInt(json, key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json != null ? json.optJSONObject(key) : null;
    }
}
