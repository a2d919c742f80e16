// Stand-in for the ad SDK's string helper (outside code, not served), written from its callers (util.AdJumpUtil): cuts a text to at most the given length.
package com.vivo.mobilead.util;

public class StringUtil2 {
    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
