/*
 * Builds an OrderInfo from a response by reading one nested JSON object and copying its fields
 * with JsonUtils getters, some read as strings and some as ints. When that nested object is
 * absent, an unfilled OrderInfo is returned instead of null, so the caller still gets a
 * DataResult.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import static app.battery.strings.ByteChainDecoder.decodeChain;
import static app.battery.strings.StringDecoder.decode;

public class OrderInfoParser extends BaseDataParser {
    @Override
    public DataResult parseData(JSONObject object) {
        OrderInfo info = new OrderInfo();
        JSONObject json = JsonUtils
                .getJsonObject(object, decodeChain(new byte[] {}, 208));
        // Every setter below depends on the nested object, so its absence leaves every field at
        // its default.
        if (json != null) {
            info.setEnabled(JsonUtils.getString(json, decodeChain(new byte[] {}, 125)));
            info.fromMap(JsonUtils.getInt(json, decode(new byte[] {}, 90)));
            info.setProductName(JsonUtils.getString(json, decode(new byte[] {}, 241)));
            info.setProductDesc(JsonUtils.getInt(json, decodeChain(new byte[] {}, 50)));
            info.setOrderId(JsonUtils.getInt(json, decodeChain(new byte[] {}, 101)));
            info.setTransNo(JsonUtils.getString(json, decode(new byte[] {}, 18)));
            info.setAmount(JsonUtils.getString(json, decode(new byte[] {}, 70)));
        }
        return info;
    }
}
