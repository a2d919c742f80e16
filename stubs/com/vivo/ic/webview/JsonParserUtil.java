// Stand-in for the ad SDK's web-view JSON reader (called by ad.model.AdNode, AdTrackInfo): reads a key of a JSONObject.
package com.vivo.ic.webview;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {
    public static String getString(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getString(key, json);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getJSONArray(key, json);
    }
}
