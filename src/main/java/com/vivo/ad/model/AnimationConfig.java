/*
 * Holds the delays, swipe distance, x/y thresholds, x/y slop values and scale that tune an ad's
 * animation and gesture detection. Both constructors give the seven tunable values the same
 * defaults. The JSON constructor never sets scale, so it stays 0 and the scaled getters return the
 * raw thresholds until setScale is called with 0.01 or more.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 动效及滑动阈值配置
 */
public class AnimationConfig implements Serializable {

    private long startDelay;
    private long dismissDelay;
    private float swipeDistance;
    private float xThreshold;
    private float yThreshold;
    private float xSlop;
    private float ySlop;
    private float scale;

    public AnimationConfig() {
        startDelay = 500;
        dismissDelay = 100;
        swipeDistance = 15;
        xThreshold = 10;
        yThreshold = 10;
        xSlop = 5;
        ySlop = 5;
        // 0 marks scaling as off for the scaled threshold getters.
        scale = 0;
    }

    public float getSwipeDistance() {
        return swipeDistance;
    }

    public void setDismissDelay(long dismissDelay) {
        this.dismissDelay = dismissDelay;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A scale below 0.01, including the default 0 and any negative value, returns the raw value.
     * For example, yThreshold 10 with scale 2.5 gives 25, and with scale 0.005 it gives 10.
     */
    public float getScaledYThreshold() {
        return scale < 0.01 ? yThreshold : yThreshold * scale;
    }

    public float getScaledXThreshold() {
        return scale < 0.01 ? xThreshold : xThreshold * scale;
    }

    public float getYThreshold() {
        return yThreshold;
    }

    public float getXThreshold() {
        return xThreshold;
    }

    public float getYSlop() {
        return ySlop;
    }

    public long getDismissDelay() {
        return dismissDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setXSlop(float xSlop) {
        this.xSlop = xSlop;
    }

    public void setSwipeDistance(float swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

    public float getXSlop() {
        return xSlop;
    }

    public void setXThreshold(float xThreshold) {
        this.xThreshold = xThreshold;
    }

    public void setYSlop(float ySlop) {
        this.ySlop = ySlop;
    }

    public void setYThreshold(float yThreshold) {
        this.yThreshold = yThreshold;
    }

    public AnimationConfig(JSONObject obj) {
        // Each missing key falls back to the same default the no-argument constructor uses.
        startDelay = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 127), obj, 500L);
        dismissDelay = JsonParserUtil.getLong(ByteChainDecoder.decodeChain(new byte[]{}, 164), obj, 100L);
        swipeDistance = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 6), obj, 15.0F);
        xThreshold = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 161), obj, 10.0F);
        yThreshold = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 129), obj, 10.0F);
        xSlop = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 174), obj, 5.0F);
        ySlop = JsonParserUtil.getFloat(ByteChainDecoder.decodeChain(new byte[]{}, 91), obj, 5.0F);
    }
}
