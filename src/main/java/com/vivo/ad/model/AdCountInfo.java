/*
 * Holds a name and a count that the constructor reads from one JSON object, using keys from
 * StringDecoder2.callback; after construction the values are only read through the getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder2;

public class AdCountInfo implements Serializable {

    private String name;
    private int count;

    public AdCountInfo(JSONObject object) {
        name = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 40), object);
        count = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 179), object);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}
