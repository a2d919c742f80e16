// Stand-in for the ad SDK's internals (outside code, not served): an ad's link (util.AdLoadTask): its url, and whether it opens inside the app.
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import java.io.Serializable;

public class LinkInfo implements Serializable {
    private final String url;
    public boolean isInner;

    public LinkInfo(JSONObject object) {
        url = JsonParserUtil.getString("url", object);
    }

    public String getUrl() {
        return url;
    }
}
