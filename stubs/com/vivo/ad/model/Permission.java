// Stand-in for the ad SDK's app permission model (called by ad.model.AppAdItem, ad.b.c): title and description of one permission entry.
package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Permission implements Serializable {
    private final String title;
    private final String describe;

    public Permission(JSONObject object) {
        this.title = object.optString("title");
        this.describe = object.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
