// Stand-in for the ad SDK's number helper (called by ad.model.AdTemplate, util.AdInfoHelper): parses an int, 0 when not a number.
package com.vivo.mobilead.util;

public class NumberUtil {
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
