/*
 * Turns a network response into missed-order handling: parseData takes one JSON array out of the
 * response object and passes its text to the shared MissOrderManager, which builds order results
 * and calls its handler.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.battery.strings.ByteChainDecoder.decodeChain;

public class MissOrderDataParser extends BaseDataParser {
    public final MissOrderManager manager;
    public MissOrderDataParser(MissOrderManager manager) {
        this.manager = manager;
    }
    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray(decodeChain(new byte[] {}, 142));
        if (array == null) {
            Logger.e(decodeChain(new byte[] {}, 90),
                    decodeChain(new byte[] {}, 244));
            return null;
        } else {
            manager.handleOrderJson(array.toString());
        }
        // Both paths return null, so the parse yields no DataResult; the work happens through the
        // manager call.
        return null;
    }
}
