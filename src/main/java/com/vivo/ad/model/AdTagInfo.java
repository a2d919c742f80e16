/*
 * Holds a tag code and its text parsed from a JSON object. The code is boxed as an Integer and
 * gets 0 as the fallback passed to getInt. The public enabled flag is not set here and starts
 * false.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class AdTagInfo implements Serializable {
    private Integer code;
    private String text;
    public boolean enabled;

    public AdTagInfo(JSONObject object) {
        code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 240), object, 0);
        text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 164), object);
    }

    public String getText() {
        return text;
    }

    public Integer getCode() {
        return code;
    }
}
