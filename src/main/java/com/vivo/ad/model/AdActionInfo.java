/*
 * Holds a count and a label read once from an action JSON object through JsonParserUtil; there are
 * no setters, so a change needs a new instance.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdActionInfo {
    private String label;
    private int count;

    public AdActionInfo(JSONObject actionObject) {
        this.count = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 66), actionObject);
        this.label = JsonParserUtil.getString(
                ByteChainDecoder.decodeChain(new byte[]{}, 129), actionObject);
    }

    public String getLabel() {
        return this.label;
    }

    public int getCount() {
        return this.count;
    }
}
