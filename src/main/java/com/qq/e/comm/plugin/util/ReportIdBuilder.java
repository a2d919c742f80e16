/*
 * Builds report identifiers made of a three-part prefix plus a formatted core, and reads single
 * characters of such identifiers back. One random draw per call is compared against three remotely
 * configured thresholds, and each comparison picks which fragment is appended. The two check
 * methods read the second and third characters of a given string.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

@SuppressLint("DefaultLocale")
public class ReportIdBuilder {
    /**
     * Seeded with the clock once at class load and shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildReportId(String app, String pos, String ts) {
        // The core is formatted from the position, app, the current time in milliseconds and the
        // caller's timestamp, in that argument order.
        String core = String.format(StringDecoder.decode(new byte[]{}, 120), pos, app, System.currentTimeMillis(), ts);

        // The draw falls in 0..99. With default thresholds 1, 1 and 100, the first two fragments
        // take their first branch only when h is 0 (about 1 in 100 calls), and the third always
        // does unless its setting is lowered.
        int h = (int) (random.nextDouble() * 100);

        return new StringBuilder()
                .append(h < getSettingInt(StringDecoder.decode(new byte[]{}, 78), 1) ? StringDecoder.decode(new byte[]{}, 154) : ByteChainDecoder.decodeChain(new byte[]{108}, 92))
                .append(h < getSettingInt(StringDecoder.decode(new byte[]{}, 66), 1) ? StringDecoder.decode(new byte[]{}, 215) : ByteChainDecoder.decodeChain(new byte[]{47}, 31))
                .append(h < getSettingInt(StringDecoder.decode(new byte[]{}, 39), 100) ? ByteChainDecoder.decodeChain(new byte[]{-85}, 154) : StringDecoder.decode(new byte[]{}, 23))
                .append(core).toString();
    }

    public static boolean isThirdCharOne(String s) {
        // Strings of fewer than four characters return false even if position 2 holds '1'.
        return s != null && s.length() > 3 && s.charAt(2) == '1';
    }

    public static boolean isSecondCharOne(String s) {
        return s != null && s.length() > 3 && s.charAt(1) == '1';
    }
}
