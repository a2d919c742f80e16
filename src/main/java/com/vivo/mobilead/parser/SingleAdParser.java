/*
 * Parses a single ad-configuration response. It logs the whole JSON, then logs the result code and
 * message. Any code other than 1 throws a RequestException mapped through ErrorMessages. Otherwise
 * the nested object is read and handed to AdManager.parseAdConfig, which builds the AdConfig.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SingleAdParser extends ResponseParser {

    @Override
    public Object parseResponse(JSONObject adJson) throws RequestException,
            JSONException {
        // Stays null, and is returned as null without any exception, when adJson itself is null.
        AdConfig adConfig = null;
        if (adJson != null) {
            LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 95), ByteChainDecoder.decodeChain(new byte[]{}, 165) + adJson);
            int resultCode = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 11),
                    adJson);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 144), adJson);
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 105) + resultCode +
                    ByteChainDecoder.decodeChain(new byte[]{}, 138)
                    + message);
            if (resultCode != 1) {
                throw new RequestException(ErrorMessages.parseDspCode(resultCode), ErrorMessages.getMessageOrDefault(resultCode, message));
            }

            // A missing nested object is only logged, not treated as an error. parseAdConfig is
            // still called with null, so what it does with null decides the result.
            JSONObject ads = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 123), adJson);
            if (ads == null) {
                LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 123),
                        StringDecoder.decode(new byte[]{}, 79));
            } else {
                LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 232),
                        StringDecoder.decode(new byte[]{}, 109));
            }
            adConfig = AdManager.getInstance().parseAdConfig(ads);
        }
        return adConfig;
    }
}
