/*
 * Wraps a code and a message parsed from one JSON object. The code falls back to -1 when its key
 * is missing, and the message is whatever JsonParserUtil.getString returns.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdStyleInfo implements Serializable {

    private int code;
    private String message;


    public AdStyleInfo(JSONObject object) {
        code = JsonParserUtil.getInt(StringDecoder.decode(new byte[] {}, 109), object, -1);
        message = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 47), object);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
