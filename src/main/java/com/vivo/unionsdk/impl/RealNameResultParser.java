/*
 * Turns the JSON response of the real-name query in UnionSdkImpl.queryRealNameInfo into a
 * RealNameResult. The result holds a real-name state and an age, each read by its own key through
 * JsonUtils.readValue.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

public class RealNameResultParser extends BaseDataParser {

    public final UnionSdkImpl owner;

    public RealNameResultParser(UnionSdkImpl unionSdkImpl) {
        this.owner = unionSdkImpl;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        // Gives the same answer for every response, whatever the response contains.
        return true;
    }

    @Override
    public DataResult parseData(JSONObject jSONObject) {
        RealNameResult result = new RealNameResult();
        result.setRealNameState(JsonUtils.readValue(jSONObject, StringDecoder.decode(new byte[]{}, 185)));
        result.setAge(JsonUtils.readValue(jSONObject, StringDecoder.decode(new byte[]{}, 230)));
        return result;
    }
}
