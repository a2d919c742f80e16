/*
 * Turns a channel-query JSON response into a ChannelData holding a result code, the channel string
 * and a validity flag, each read from its own key through JsonUtils.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public final class ChannelInfoParser extends BaseDataParser {
    @Override
    public DataResult parseData(JSONObject jsonObject) {
        // ChannelData is returned as the generic DataResult the network layer expects.
        ChannelData dataResult = new ChannelData();
        dataResult.setResultCode(JsonUtils.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 197)));
        dataResult.setChannel(JsonUtils.getString(jsonObject, StringDecoder.decode(new byte[]{}, 142)));
        dataResult.setValid(JsonUtils.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 246)).booleanValue());
        return dataResult;
    }
}
