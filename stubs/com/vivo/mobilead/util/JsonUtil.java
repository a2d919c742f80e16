// Stand-in for the ad SDK's JSON helper (called by ad.model.AdConfig, util.AdReportUtil2): a JSON object text to a map, nested objects as maps down to the given depth; puts a value, ignoring JSON errors.
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
    public static Map<String, Object> parseMap(String text, int depth) {
        try {
            return toMap(new JSONObject(text), depth);
        } catch (Exception e) {
            return null;
        }
    }

    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            // key left unset
        }
    }

    private static Map<String, Object> toMap(JSONObject json, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value instanceof JSONObject && depth > 1 ? toMap((JSONObject) value, depth - 1) : value);
        }
        return map;
    }
}
