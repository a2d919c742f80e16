// Stand-in for the ad SDK's internals (outside code, not served): an ad's media material (util.AdLoadTask): its url.
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private final String url;

    public MediaInfo(JSONObject object) {
        url = JsonParserUtil.getString("url", object);
    }

    public String getUrl() {
        return url;
    }
}
