/*
 * Reads one display record from a JSON object: title and subtitle, duration and width, a type and
 * a flag, content, icon and landing URLs, and three report URLs. Each field has a getter. The
 * constructor is the only writer, so an instance keeps the values the JSON held when it was built.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdInfo3 implements Serializable {

    private String title;
    private String subtitle;
    private int duration;
    private String iconUrl;
    private int width;
    private int type;
    private String url;
    private String landingUrl;
    private int flag;
    private String clickReportUrl;
    private String startReportUrl;
    private String finishReportUrl;

    public AdInfo3(JSONObject obj) {
        // Each read looks up one key in obj through JsonParserUtil; the key is built at call time
        // by StringDecoder.decode or StringDecoder2.callback from an empty byte array and a
        // selector number.
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 27), obj);
        subtitle = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 74), obj);
        duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[] {}, 188), obj);
        JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 31), obj);
        JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 27), obj);
        width = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 71), obj);
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[] {}, 139), obj);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 226), obj);
        iconUrl = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 239), obj);
        landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 104), obj);
        // Only flag passes an explicit default, so a missing key yields 0 here.
        flag = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 164), obj, 0);
        // The three report URLs are looked up by plain literal keys rather than by keys built by
        // the decoder classes.
        clickReportUrl = JsonParserUtil.getString("clickReportUrl", obj);
        startReportUrl = JsonParserUtil.getString("startReportUrl", obj);
        finishReportUrl = JsonParserUtil.getString("finishReportUrl", obj);
    }

    public String getClickReportUrl() {
        return clickReportUrl;
    }

    public String getStartReportUrl() {
        return startReportUrl;
    }

    public String getFinishReportUrl() {
        return finishReportUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public String getLandingUrl() {
        return landingUrl;
    }


    public String getUrl() {
        return url;
    }

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getWidth() {
        return width;
    }
}
