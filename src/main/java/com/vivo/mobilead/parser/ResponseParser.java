/*
 * parse rejects a null response with RequestException 402123 and hands only non-null JSON to the
 * subclass's parseResponse. Subclass null checks therefore matter only when parseResponse is
 * called directly.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public abstract class ResponseParser extends BaseParser {

    public Object parse(JSONObject jsonResult)
            throws RequestException, JSONException {
        if (jsonResult == null) {
            throw new RequestException(402123,
                    StringDecoder.decode(new byte[]{}, 153));
        }
        return parseResponse(jsonResult);
    }

    public abstract Object parseResponse(JSONObject jsonResult)
            throws RequestException, JSONException;

}
