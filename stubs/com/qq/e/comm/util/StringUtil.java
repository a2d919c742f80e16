// Stand-in for the ad plugin's internal StringUtil, written from its callers.
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
