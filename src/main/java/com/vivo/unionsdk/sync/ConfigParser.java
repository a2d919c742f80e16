/*
 * Turns the config response into a flat string map: it reads a string field inside a nested object
 * and parses that string as a second JSON object. It then copies each top-level key and value into
 * a HashMap and wraps it in a DataResult.
 */
package com.vivo.unionsdk.sync;

import android.content.Context;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class ConfigParser extends BaseDataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        // The inner value is JSON held in a string, so it must be parsed a second time; a missing
        // object or field throws JSONException to the caller.
        String string = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, 94)).getString(StringDecoder.decode(new byte[]{}, 52));
        JSONObject jSONObject2 = new JSONObject(string);
        Map hashMap = new HashMap();
        Iterator<String> keys = jSONObject2.keys();
        while (keys.hasNext()) {
            string = keys.next();
            hashMap.put(string, jSONObject2.getString(string));
        }
        DataResult dataResult = new DataResult();
        dataResult.setData(hashMap);
        return dataResult;
    }
}
