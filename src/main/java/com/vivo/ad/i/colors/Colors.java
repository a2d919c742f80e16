/*
 * Holds three colors resolved once, when the class loads, by passing decoded strings to
 * Color.parseColor; fields are assigned in the static block before their declarations appear.
 */
package com.vivo.ad.i.colors;

import android.graphics.Color;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class Colors {

    static {
        // Parsed first; the result is not kept
        parseColor(StringDecoder.decode(new byte[]{}, 227));
        primaryColor = parseColor(StringDecoder.decode(new byte[]{}, 10));
        secondaryColor = parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 192));
        accentColor = parseColor(StringDecoder.decode(new byte[]{}, 181));
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read; thrown from the
     * static block, it makes class initialization fail.
     */
    public static int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }

    public static final int primaryColor;

    public static final int accentColor;

    public static final int secondaryColor;
}
