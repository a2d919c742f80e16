/*
 * Wraps a JSONObject as a chainable parameter builder. The wrapped object is never null after
 * construction, and each put method silently skips a null or empty key, printing any JSONException
 * instead of throwing it. getJson returns the live object, so later puts stay visible to anyone
 * already holding it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class JsonParams {

    private JSONObject json;

    public JsonParams() {
        this.json = new JSONObject();
    }

    public JsonParams(String str) {
        try {
            // Null input, whitespace-only input, or input whose lower-cased form equals one fixed
            // string yields an empty object without parsing. Malformed JSON also falls back to an
            // empty object in the catch below.
            this.json = (str == null || str.trim().isEmpty() || str.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 135))) ? new JSONObject() : new JSONObject(str);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonParams(JSONObject jSONObject) {
        // A supplied object is kept by reference, so puts through this wrapper change the caller's
        // object.
        this.json = jSONObject == null ? new JSONObject() : jSONObject;
    }

    public JsonParams putInt(String str, int i) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, i);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return this;
    }

    public JsonParams putLong(String str, long j) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str, j);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return this;
    }

    public JsonParams putObject(String str, Object obj) {
        try {
            // Null values are dropped rather than stored, so the key stays absent instead of
            // holding a JSON null.
            if (!TextUtils.isEmpty(str) && obj != null) {
                this.json.put(str, obj);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return this;
    }

    public JsonParams putString(String str, String str2) {
        try {
            // Empty or null values are skipped too, so an empty string never overwrites an
            // existing entry.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                this.json.put(str, str2);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
