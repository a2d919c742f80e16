/*
 * Reads a string or int from a JSONObject, returning the caller's default when the key is absent
 * or its value can't be converted.
 */
package app.asset.cache;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        try {
            // getInt also accepts a numeric string such as "42", while a value such as "abc"
            // throws and falls back to the default.
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
