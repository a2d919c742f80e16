/*
 * Holds an availability flag, a scale, an offset and a width and height. It is built either from
 * five explicit values or from an AdInfo2. From an AdInfo2, available comes from the ad's download
 * type, and scale and offset copy the swipe distance and x threshold of its animation config.
 * Width and height then stay 0, so isValid is false until both are set positive.
 */
package com.vivo.ad.model;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 存放广告曝光度量数据
 */
public class ExposureMetrics {

    private boolean available;
    private double scale;
    private double offset;
    private double width;
    private double height;


    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public ExposureMetrics(boolean available, double scale, double offset, double width, double height) {
        this.available = available;
        this.scale = scale;
        this.offset = offset;
        this.width = width;
        this.height = height;
    }

    /**
     * A null info or a missing animation config leaves the affected fields at false or 0.0.
     */
    public ExposureMetrics(AdInfo2 info) {
        if (info != null) {
            available = info.hasDownload();
            final AnimationConfig animation = info.getAnimation();
            if (animation != null) {
                scale = animation.getSwipeDistance();
                offset = animation.getXThreshold();
            }
        }
    }

    public boolean isValid() {
        // All three conditions must hold; e.g. available true with width 100 and height 0 gives
        // false.
        return available && width > 0 && height > 0;
    }

    @Override
    public String toString() {
        // Text from the decoders is joined with the field values in the order available, width,
        // height, scale, offset, ending with a closing brace.
        final String separator = StringDecoder.decode(new byte[]{}, 131);
        final String separator2 = StringDecoder.decode(new byte[]{}, 139);
        final String separator3 = StringDecoder.decode(new byte[]{}, 35);
        return ByteChainDecoder.decodeChain(new byte[]{}, 161) + available + ByteChainDecoder.decodeChain(new byte[]{}, 246) + width + separator +
                height + separator2 + scale + separator3 + offset + "}";
    }

    public double getScale() {
        return scale;
    }

    public double getOffset() {
        return offset;
    }
}
