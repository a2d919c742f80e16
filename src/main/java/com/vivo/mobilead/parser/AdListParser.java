/*
 * Turns an ad-list response into a list of AdInfo objects. It reads and logs the result code and
 * message. Any code other than 1 throws a RequestException whose code and text are mapped through
 * ErrorMessages. On success, each element of the ads array becomes one AdInfo. A null input or a
 * missing array ends in RequestException 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdListParser extends ResponseParser {

    /**
     * The version pair is set at construction and is read only to match the special error case
     * below.
     */
    private int majorVersion;
    private int minorVersion;

    public AdListParser(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }


    @Override
    public Object parseResponse(JSONObject jsonResult)
            throws RequestException, JSONException {
        if (jsonResult != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 15), jsonResult);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 221), jsonResult);
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 241),
                    ByteChainDecoder.decodeChain(new byte[]{}, 16) + code + StringDecoder.decode(new byte[]{}, 221) + message);
            if (code != 1) {
                // For example, code 20240401 from a parser built with 5 and 43 turns the exit
                // float off before the exception is thrown; the same code with 5 and 44 only
                // throws.
                if (code == 20240401 && majorVersion == 5 && minorVersion == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.parseDspCode(code), ErrorMessages.getMessageOrDefault(code, message));
            }
            JSONArray adArray = JsonParserUtil.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 130),
                    jsonResult);
            List<AdInfo> adInfoList = new ArrayList<>();
            // An empty array gives an empty list, not an error, and the loop keeps the array's
            // order.
            if (adArray != null) {
                for (int i = 0; i < adArray.length(); i++) {
                    AdInfo adinfo = new AdInfo(adArray.getJSONObject(i));
                    adInfoList.add(adinfo);
                }
                return adInfoList;
            }
        }
        // Reached both when jsonResult is null and when the array is absent.
        throw new RequestException(402121,
                ByteChainDecoder.decodeChain(new byte[]{}, 50));
    }

}
