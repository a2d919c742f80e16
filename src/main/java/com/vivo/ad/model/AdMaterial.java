/*
 * Parses one material JSON object into a title, a description, two URL and icon pairs, a
 * timestamp, a tag, a display count, a placement id and a limit, and keeps the raw JSON text as
 * well. templateType is never read from JSON; it picks which URL and icon pair getUrl and
 * getIconUrl return. reported and enabled are local flags that change only through their setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 从 JSON 解析获得
 */
@SuppressWarnings("WeakerAccess")
public class AdMaterial implements Serializable {

    private String title;
    private String description;
    private long timestamp;
    private String primaryUrl;
    private String secondaryUrl;
    private String primaryIconUrl;
    private String secondaryIconUrl;
    /**
     * Starts empty, but the JSON constructor overwrites it with whatever the parser returns for
     * the tag key.
     */
    private String tag = "";
    private String rawJson;
    private int limit;
    private int displayCount;
    // 1 或 2，决定 getUrl / getIconUrl 取哪一组
    private int templateType = 1;
    private boolean reported = false;
    private boolean enabled = true;
    private String placementId;

    public String getTag() {
        return tag;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    /**
     * Sets the count to exactly 1 rather than adding to it, so repeated calls still return 1.
     */
    public int markDisplayed() {
        displayCount = 1;
        return displayCount;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * templateType 1 returns primaryUrl, 2 returns secondaryUrl, and any other value returns an
     * empty string.
     */
    public String getUrl() {
        if (templateType == 1) {
            return primaryUrl;
        } else if (templateType == 2) {
            return secondaryUrl;
        }
        return "";
    }

    /**
     * Uses the same selection as getUrl, so the icon and the URL always come from the same pair.
     */
    public String getIconUrl() {
        if (templateType == 1) {
            return primaryIconUrl;
        } else if (templateType == 2) {
            return secondaryIconUrl;
        }
        return "";
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReported() {
        return reported;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AdMaterial(JSONObject obj) {
        // obj must be non-null; calling toString on null throws NullPointerException before any
        // field is read.
        rawJson = obj.toString();
        title = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 179), obj);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 11), obj);
        primaryUrl = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 34), obj);
        secondaryUrl = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 231), obj);
        // A missing timestamp gives 0, and a missing display count below also gives 0.
        timestamp = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 15), obj, 0L);
        secondaryIconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 181), obj);
        primaryIconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 114), obj);
        tag = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 54), obj);
        displayCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 73), obj, 0);
        placementId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 39), obj);
        // A missing limit defaults to 5.
        limit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 228), obj, 5);
    }
}
