/*
 * Reads an image's url, name, size, ratio, margins, title, link and icon from a JSON object, then
 * lets callers check validity, fill missing values and get sizes converted with
 * DensityUtil.dpToPx. A zero number or an empty string means unset: isInvalid tests for these, and
 * applyDefaults replaces them in the same fields. applyDefaults never sets url, so isInvalid can
 * still be true after it when url is empty. The pixel getters treat zero and negative sizes apart
 * from positive ones.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdImage implements Serializable {

    private String url;
    private float width; // 宽度
    private float height; // 高度
    private float marginTop; // 顶部距离
    private float marginLeft; // 左侧距离
    private float ratio;
    private String name;
    private String title; // 标题
    private String link; // 链接地址
    private String icon; // 图标

    /**
     * Each numeric field gets 0.0f as its fallback, and that zero is the unset value the checks
     * below test for.
     */
    public AdImage(JSONObject imageObject) {
        this.url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 91), imageObject);
        this.name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 233), imageObject);
        this.ratio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 10), imageObject, 0.0f);
        this.height = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 242), imageObject, 0.0f);
        this.width = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 109), imageObject, 0.0f);
        this.marginLeft = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 67), imageObject, 0.0f);
        this.marginTop = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 126), imageObject, 0.0f);
        this.title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 184), imageObject);
        this.link = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 107), imageObject);
        this.icon = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 100), imageObject);
    }

    /**
     * Only exact zeros count here, so a negative width or height still passes as valid.
     */
    public boolean isInvalid() {
        return width == 0 || height == 0 || ratio == 0 || (TextUtils.isEmpty(name) || TextUtils.isEmpty(url));
    }

    /**
     * Both margins must be nonzero, e.g. marginLeft 8 with marginTop 0 gives false.
     */
    public boolean hasMargin() {
        return marginLeft != 0 && marginTop != 0;
    }

    /**
     * Only zero or empty values are replaced; a width of -1 is kept. Url, title, link and icon are
     * never given defaults.
     */
    public void applyDefaults(int defaultWidth, int defaultHeight, float defaultRatio, String defaultName) {
        setWidth(width == 0 ? defaultWidth : width);
        setHeight(height == 0 ? defaultHeight : height);
        setRatio(ratio != 0 ? ratio : defaultRatio);
        setName(!TextUtils.isEmpty(name) ? name : defaultName);
    }

    /**
     * Returns {width, height, marginTop, marginLeft}, taking the larger of each total and the
     * stored size, e.g. totalWidth 300 with width 320.5 gives 320; margins are truncated toward
     * zero.
     */
    public int[] computeSize(int totalWidth, int totalHeight) {
        return new int[]{
            (int) Math.max(totalWidth, width),
            (int) Math.max(this.height, totalHeight),
            (int) marginTop,
            (int) marginLeft
        };
    }

    public String getName() {
        return name;
    }

    /**
     * Three cases: width 0 uses defaultWidth (converted only when positive, else cast as is),
     * negative width is returned as an int, positive width is converted. E.g. width 0 and
     * defaultWidth -2 gives -2.
     */
    public int getWidthPxWithFallback(Context context, float defaultWidth) {
        if (width == 0) {
            return defaultWidth > 0 ? DensityUtil.dpToPx(context, defaultWidth) : (int) defaultWidth;
        } else if (width < 0) {
            return (int) width;
        } else {
            return DensityUtil.dpToPx(context, width);
        }
    }

    /**
     * Non-positive heights skip conversion and are truncated, so 0 stays 0 and -1.5 becomes -1.
     */
    public int getHeightPx(Context context) {
        return height > 0 ? DensityUtil.dpToPx(context, height) : (int) height;
    }

    /**
     * The non-positive branch is cast to int before widening back to float, e.g. -2.7 becomes
     * -2.0.
     */
    public float getMarginTopPx(Context context) {
        return marginTop > 0 ? DensityUtil.dpToPx(context, marginTop) : (int) marginTop;
    }

    /**
     * Same three-way rule as getWidthPxWithFallback, applied to height and defaultHeight.
     */
    public int getHeightPxWithFallback(Context context, float defaultHeight) {
        if (height == 0) {
            return defaultHeight > 0 ? DensityUtil.dpToPx(context, defaultHeight) : (int) defaultHeight;
        } else if (height < 0) {
            return (int) height;
        } else {
            return DensityUtil.dpToPx(context, height);
        }
    }

    /**
     * Same sign rule as getHeightPx, applied to width.
     */
    public int getWidthPx(Context context) {
        return width > 0 ? DensityUtil.dpToPx(context, width) : (int) width;
    }

    public float getRatio() {
        return ratio;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Joins the field values with separator labels from the decoder helpers into one string.
        return ByteChainDecoder.decodeChain(new byte[]{}, 168) + width + StringDecoder.decode(new byte[]{}, 221) + width + StringDecoder.decode(new byte[]{}, 69) + marginTop + ByteChainDecoder.decodeChain(new byte[]{}, 57) + this.marginLeft + ByteChainDecoder.decodeChain(new byte[]{}, 229) + name + ByteChainDecoder.decodeChain(new byte[]{}, 60) + ratio + ByteChainDecoder.decodeChain(new byte[]{}, 87) + url + StringDecoder.decode(new byte[]{}, 202) + this.title + ByteChainDecoder.decodeChain(new byte[]{}, 39) + this.link + StringDecoder.decode(new byte[]{}, 179) + this.icon;
    }
}
