// Stand-in for the ad SDK's video material model (called by ad.model.AdInfo): the video JSON object it was built from.
package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoInfo implements Serializable {
    private final String json;

    public VideoInfo(JSONObject object) {
        this.json = String.valueOf(object);
    }

    @Override
    public String toString() {
        return json;
    }
}
