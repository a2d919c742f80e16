/*
 * Keeps a label and a target string read from one JSON object; there are no getters, so callers
 * read and may reassign the public fields directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class AdLink implements Serializable {

    public String label;
    public String target;

    public AdLink(JSONObject object) {
        label = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 148), object);
        target = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 246), object);
    }

}
