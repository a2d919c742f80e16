// Stand-in for the ad plugin's internal Md5Util, written from its callers: the MD5 digest of a text, as lower-case hex.
package com.qq.e.comm.util;

import java.security.MessageDigest;

public class Md5Util {
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
