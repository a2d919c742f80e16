/*
 * Holds one ad's data in memory: identifiers, priority, display text and image link, click and
 * deeplink targets, state, position, style, show count and expiry. The constructor records the
 * creation time and sets defaults, setters fill in the rest afterwards, and getters read the
 * values back. Only getClickUrlSafe replaces a missing value; it returns an empty string when the
 * click URL is null or empty. toString joins the fields, each after a label from StringDecoder.
 * The static applyReplacements rewrites a monitor URL through ReportManager.replaceParam, one map
 * entry at a time.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import java.util.Map;

import app.battery.strings.StringDecoder;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConfig.AdMaterial;

public class AdRecord {
    private String adToken;
    private int priority;
    private String sessionId;
    private AdMaterial material;
    private long createTime;
    private int state;
    private int position;
    private String clickUrl;

    private String title;
    private String content;
    private String deeplink;
    private String imageUrl;
    private int style;
    private String position2;
    /**
     * Starts at zero and changes only through setShowCount; nothing in this class increments it.
     */
    private int showCount = 0;

    /**
     * The constructor sets this to -1 and only setExpireTime changes it; no method here compares
     * it with the clock.
     */
    private long expireTime;

    /**
     * The first argument is stored as adToken and the second as sessionId, whatever the parameter
     * names suggest. The creation time is read from the system clock here and never changes
     * afterwards. State starts at 1, position at 0 and expiry at -1.
     */
    public AdRecord(String content, String title) {
        this.adToken = content;
        this.sessionId = title;
        this.createTime = System.currentTimeMillis();
        this.state = 1;
        this.position = 0;
        this.expireTime = -1;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Callers get an empty string for both a null and an empty clickUrl, so they can use the
     * result without a null check. The other getters return fields as stored, null included.
     */
    public String getClickUrlSafe() {
        if (TextUtils.isEmpty(clickUrl)) {
            return "";
        } else {
            return clickUrl;
        }
    }

    public String getAdToken() {
        return adToken;
    }

    @Override
    public String toString() {
        // Each field is preceded by a label from StringDecoder, string fields are followed by a
        // single quote, and the text ends with a closing brace. Null fields appear as the text
        // null, which is how StringBuilder appends a null String.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, 20));
        builder.append(expireTime);
        builder.append(StringDecoder.decode(new byte[]{}, 28));
        builder.append(adToken);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 245));
        builder.append(createTime);
        builder.append(StringDecoder.decode(new byte[]{}, 165));
        builder.append(state);
        builder.append(StringDecoder.decode(new byte[]{}, 190));
        builder.append(position);
        builder.append(StringDecoder.decode(new byte[]{}, 64));
        builder.append(sessionId);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 198));
        builder.append(title);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 131));
        builder.append(content);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 66));
        builder.append(imageUrl);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 47));
        builder.append(style);
        builder.append(StringDecoder.decode(new byte[]{}, 150));
        builder.append(showCount);
        builder.append(StringDecoder.decode(new byte[]{}, 182));
        builder.append(position2);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 2));
        builder.append(clickUrl);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the URL unchanged when the map is null. Otherwise each entry is handled in the map's
     * iteration order, and the result of each replaceParam call feeds the next one. Entries whose
     * value is null or empty are skipped, so that key leaves the URL as it was.
     */
    public static String applyReplacements(String adMonitorUrl, Map<String, String> replacements) {
        if (replacements == null) {
            return adMonitorUrl;
        }
        for (String key : replacements.keySet()) {
            String value = replacements.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            adMonitorUrl = ReportManager.replaceParam(adMonitorUrl, key, value);
        }

        return adMonitorUrl;
    }
}
