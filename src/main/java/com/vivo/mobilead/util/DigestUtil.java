/*
 * Hex digests of bytes or strings, and random ids built from UUIDs, those digests and the clock.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class DigestUtil {
    /**
     * The algorithm name is decoded at run time. Each digest byte is masked to 0..255 and written
     * in hex, so byte -1 gives ff; a single hex digit gets a decoded prefix. On an exception,
     * whatever was already appended is returned, possibly "".
     */
    public static String digestHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 180));
            digest.update(bytes);
            byte[] m = digest.digest();
            String tmp;
            for (int i = 0; i < m.length; i++) {
                tmp = Integer.toHexString(m[i] & 0xFF);
                if (tmp.length() < 2) {
                    tmp = ByteChainDecoder.decodeChain(new byte[]{78}, 126) + tmp;
                }
                buf.append(tmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    public static String randomDigestId() {
        String nonce = UUID.randomUUID().toString();
        return digestHexString(nonce);
    }

    /**
     * First 16 characters of a random digest, or the whole digest when it is empty or shorter.
     */
    public static String shortRandomId() {
        String id = randomDigestId();
        if (TextUtils.isEmpty(id) || id.length() < 16) {
            return id;
        } else {
            return id.substring(0, 16);
        }
    }

    public static String randomUuidText() {
        // Removes every match of a decoded regular expression from the UUID text.
        return UUID.randomUUID().toString().replaceAll(ByteChainDecoder.decodeChain(new byte[]{-128}, 173), "");
    }

    public static String digestHexString(String text) {
        return DigestUtil.digestHex(text.getBytes());
    }

    public static String uniqueTimeId() {
        // Current milliseconds, a decoded separator, then the UUID text.
        return System.currentTimeMillis() + ByteChainDecoder.decodeChain(new byte[]{-115}, 210) + DigestUtil.randomUuidText();
    }
}
