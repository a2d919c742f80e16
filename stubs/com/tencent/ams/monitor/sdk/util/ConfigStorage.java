// Stand-in for the ad monitor SDK's config store (outside code, not served); written from its callers: keeps the config
// JSON given to update in SharedPreferences and parses it with org.json into an AdConfig.
package com.tencent.ams.monitor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ams.monitor.sdk.model.AdConfig;
import com.tencent.ams.monitor.sdk.model.AdConfigItem;
import com.tencent.ams.monitor.sdk.model.ConditionEntry;
import com.tencent.ams.monitor.sdk.model.ItemCondition;
import com.tencent.ams.monitor.sdk.model.SuffixRule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigStorage {

    private static final String PREFS = "ad_monitor_config";
    private static final String KEY_CONFIG = "config";

    private static volatile AdConfig config;

    /** Loads the config kept by an earlier update. */
    public static synchronized void init(Context context) {
        if (context == null || config != null) {
            return;
        }
        String json = prefs(context).getString(KEY_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            config = parse(json);
        } catch (JSONException e) {
            prefs(context).edit().remove(KEY_CONFIG).apply();
        }
    }

    /** Parses the given config JSON; when it is valid, keeps it and makes it the current config. */
    public static synchronized void update(Context context, String json) throws JSONException {
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        AdConfig parsed = parse(json);
        prefs(context).edit().putString(KEY_CONFIG, json).apply();
        config = parsed;
    }

    public static AdConfig getConfig() {
        return config;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static AdConfig parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        AdConfig result = new AdConfig();
        result.items = new ArrayList<AdConfigItem>();
        JSONArray items = root.optJSONArray("items");
        if (items == null) {
            return result;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) {
                continue;
            }
            AdConfigItem item = new AdConfigItem();
            item.name = o.optString("name", null);
            item.separator = o.optString("separator", "&");
            item.equalizer = o.optString("equalizer", "=");
            item.options = new HashMap<String, String>();
            JSONObject options = o.optJSONObject("options");
            if (options != null) {
                Iterator<String> keys = options.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    item.options.put(k, options.optString(k));
                }
            }
            JSONObject suffix = o.optJSONObject("suffixRule");
            if (suffix != null) {
                item.suffixRule = new SuffixRule();
                item.suffixRule.suffix = suffix.optString("suffix", null);
            }
            JSONObject condition = o.optJSONObject("condition");
            if (condition != null) {
                item.condition = new ItemCondition();
                item.condition.entries = new ArrayList<ConditionEntry>();
                JSONArray entries = condition.optJSONArray("entries");
                for (int j = 0; entries != null && j < entries.length(); j++) {
                    JSONObject e = entries.optJSONObject(j);
                    if (e == null) {
                        continue;
                    }
                    ConditionEntry entry = new ConditionEntry();
                    entry.enabled = e.optBoolean("enabled", true);
                    entry.name = e.optString("name", null);
                    entry.key = e.optString("key", null);
                    item.condition.entries.add(entry);
                }
            }
            JSONObject signature = o.optJSONObject("signature");
            if (signature != null) {
                item.signature = new AdConfigItem.Signature();
                item.signature.name = signature.optString("name", null);
            }
            result.items.add(item);
        }
        return result;
    }
}
