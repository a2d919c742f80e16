/*
 * Hashes a string with a message digest and returns the result as lowercase hex text. The
 * algorithm name is decoded at runtime, the input is encoded with the platform default charset,
 * and any failure is rethrown to the caller.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.battery.strings.ByteChainDecoder;

public class DigestUtil {
    public static final String digestHex(String text) throws NoSuchAlgorithmException {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] input = text.getBytes();
            MessageDigest digest = MessageDigest.getInstance(ByteChainDecoder.decodeChain(new byte[]{-75, -15, -60}, 248));
            digest.update(input);
            byte[] hash = digest.digest();
            int length = hash.length;
            // Each hash byte becomes two characters, so the output length is twice the digest
            // length.
            char[] out = new char[length * 2];
            int index = 0;

            int pos;
            // pos advances by two per byte, high nibble first; for example byte -89 (0xA7)
            // sign-extends, but >>> 4 & 15 gives 10 and & 15 gives 7, producing "A7".
            for(pos = 0; index < length; ++index) {
                byte value = hash[index];
                int next = pos + 1;
                out[pos] = hexChars[value >>> 4 & 15];
                pos = next + 1;
                out[next] = hexChars[value & 15];
            }

            // The table is uppercase, so lowercasing here makes the final result lowercase.
            return (new String(out)).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
