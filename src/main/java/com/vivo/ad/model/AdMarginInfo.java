/*
 * Holds four margins, either parsed from JSON or set through setters, plus a scale factor that the
 * scaled getters apply. A margin stays at -1 when its key is missing, and isValid reports whether
 * all four are non-negative.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdMarginInfo implements Serializable {

    /**
     * A scale of 0 means unscaled: the getters multiply only above 0.01, so scale 2 with
     * marginLeft 10 gives 20, while scale 0.005 returns 10 unchanged.
     */
    private float scale = 0;
    private float marginLeft = -1;
    private float marginTop = -1;
    private float marginBottom = -1;
    private float marginRight = -1;

    public AdMarginInfo(JSONObject object) {
        marginLeft = JsonParserUtil.getFloat(StringDecoder.decode(new byte[] {}, 96), object, -1);
        marginTop = JsonParserUtil.getFloat(StringDecoder2.callback(new byte[] {}, 66), object, -1);
        marginRight = JsonParserUtil.getFloat(StringDecoder.decode(new byte[] {}, 69), object, -1);
        marginBottom = JsonParserUtil.getFloat(StringDecoder2.callback(new byte[] {}, 187), object, -1);
    }

    /**
     * The no-argument constructor leaves every margin at -1, so isValid stays false until all four
     * setters receive non-negative values.
     */
    public AdMarginInfo() {
    }

    public float getMarginLeft() {
        if (scale <= 0.01) {
            return marginLeft;
        }
        return marginLeft * scale;
    }

    public float getMarginRight() {
        if (scale <= 0.01) {
            return marginRight;
        }
        return marginRight * scale;
    }

    // unscaled value
    public float getRawMarginRight() {
        return marginRight;
    }

    public boolean isValid() {
        // A -1 default from a missing key, or any negative value passed to a setter, makes this
        // false.
        return !(marginLeft < 0 || marginTop < 0 || marginBottom < 0 || marginRight < 0);
    }

    public float getMarginBottom() {
        // Unlike the other scaled getters this comparison is strict, so at a scale of exactly 0.01
        // it returns marginBottom times 0.01.
        if (scale < 0.01) {
            return marginBottom;
        }
        return marginBottom * scale;
    }

    public float getMarginTop() {
        if (scale <= 0.01) {
            return marginTop;
        }
        return marginTop * scale;
    }

    // unscaled value
    public float getRawMarginBottom() {
        return marginBottom;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
