package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import sdk.common.common.strings.strings.StringResolver;

public class AdCountInfo implements Serializable {

    private String name;
    private int count;

    public AdCountInfo(JSONObject object) {
        name = JsonParserUtil.getString(StringResolver.callback(new byte[] {}, 40), object);
        count = JsonParserUtil.getInt(StringResolver.callback(new byte[] {}, 179), object);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}
