/*
 * Parses one JSON object into four strings and two string lists, then exposes them through
 * getters. The keys come from StringDecoder.decode or StringDecoder2.callback. toString writes the
 * four strings, each after a decoded label and followed by a single quote, and ends with a closing
 * brace.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdDetail implements Serializable {


    private String sourceName;
    private String sourceUrl;
    private String packageName;
    private String extra;
    /**
     * These empty lists are replaced in the constructor by whatever JsonParserUtil.getStringArray
     * returns, so the getters hand back that result rather than these instances.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();

    public AdDetail(JSONObject object) {
        sourceName = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 50), object);
        sourceUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 65), object);
        packageName = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 2), object);
        extra = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 17), object);
        imageUrls = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[] {}, 222), object);
        clickUrls = JsonParserUtil.getStringArray(StringDecoder2.callback(new byte[]{}, 83), object);
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String toString() {
        // Only the four string fields appear in this text; imageUrls and clickUrls are left out.
        return StringDecoder.decode(new byte[] {}, 123)
                + sourceName + '\'' + StringDecoder.decode(new byte[] {}, 165)
                + sourceUrl + '\'' + StringDecoder.decode(new byte[] {}, 20)
                + packageName + '\'' + StringDecoder.decode(new byte[] {}, 255) + extra + '\'' + '}';
    }
}
