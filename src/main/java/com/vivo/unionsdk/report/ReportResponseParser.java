/*
 * Turns a report response JSON object into a DataResult, copying the message and result code only
 * when the response has them. Null input returns null.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public final class ReportResponseParser extends BaseDataParser {
    @Override
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            DataResult dataResult = new DataResult();
            // The presence check and the read use separately decoded keys. getString or getInt
            // throws JSONException to the caller when the key read is absent or the code is not an
            // int.
            if (jSONObject.has(StringDecoder2.callback(new byte[]{}, 230))) {
                dataResult.setMessage(jSONObject.getString(StringDecoder.decode(new byte[]{}, 123)));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 5))) {
                dataResult.setResultCode(jSONObject.getInt(StringDecoder.decode(new byte[]{}, 249)));
            }
            return dataResult;
        }
        return null;
    }
}
