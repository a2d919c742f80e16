/*
 * Extends AdCountInfo with one more integer, count2. It is read from the same JSON object after
 * the parent constructor has parsed its own fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class AdCountModel extends AdCountInfo {
    private int count2;

    public AdCountModel(JSONObject countObj) {
        super(countObj);
        this.count2 = JsonParserUtil.getInt(
                StringDecoder.decode(new byte[]{},
                        231), countObj, 0);

    }

    public int getCount2() {
        return this.count2;
    }
}
