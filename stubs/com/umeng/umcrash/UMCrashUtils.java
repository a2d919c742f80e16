// Stand-in for Umeng crash's UMCrashUtils (outside crash SDK, not served): cuts a text to a byte limit and records
// each call.
package com.umeng.umcrash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMCrashUtils {

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The longest leading part of text that fits in maxBytes (whole characters only). */
    public static String splitByByte(String text, int maxBytes) {
        calls.add("splitByByte(" + text + ", " + maxBytes + ")");
        System.out.println("UMCrashUtils.splitByByte(" + maxBytes + ")");
        if (text == null) return null;
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes().length;
            if (bytes > maxBytes) break;
            end = next;
        }
        return text.substring(0, end);
    }
}
