// Stand-in for the ad SDK's JSON helper (called by ad.model.AdConfig): a JSON object text to a map, nested objects as maps down to the given depth.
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
