// Stand-in for the ad SDK's internals (outside code, not served): the third-party ad an ad stands for (util.AdLoadTask): the third-party source and its content.
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

public class ThirdPartyInfo implements Serializable {
    private final int sourceType;
    private final String content;

    public ThirdPartyInfo(JSONObject object) {
        sourceType = JsonParserUtil.getInt("sourceType", object, 0);
        content = JsonParserUtil.getString("content", object);
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }
}
