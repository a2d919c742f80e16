/*
 * Reads four app strings from JSON through the webview package's JsonParserUtil, not the
 * jsonparser one the other models use. The getters return them under other names: getUrl gives
 * appIcon, getName appDesc, getLabel appId and getDetail appVersion.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdTrackInfo implements Serializable {

    private String appId;
    private String appVersion;
    private String appIcon;
    private String appDesc;

    public AdTrackInfo(JSONObject object) {
        appId = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 75), object);
        appVersion = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 204), object);
        appIcon = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 1), object);
        appDesc = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 108), object);
    }

    public String getUrl() {
        return appIcon;
    }

    public String getName() {
        return appDesc;
    }

    public String getLabel() {
        return appId;
    }

    public String getDetail() {
        return appVersion;
    }
}
