// Stand-in for the ad plugin's internal StringHelper, written from its callers.
package com.qq.e.comm.plugin.util;

public class StringHelper {
    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static boolean equalsAny(String input, String first, String second) {
        return input != null && (input.equals(first) || input.equals(second));
    }
}
