/*
 * Converts bytes to hexadecimal text and hashes strings with MessageDigest. One path looks each
 * nibble up in a 16-entry digit table, and the other pads Integer.toHexString output. Both digests
 * are taken over the string's bytes in the platform default encoding.
 */
package app.asset.cache;

import java.security.MessageDigest;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class HashUtil {
    /**
     * The table is indexed by a nibble value from 0 to 15, so it must hold exactly sixteen
     * entries.
     */
    public static final String[] HEX_DIGITS = {
            ByteChainDecoder.decodeChain(new byte[]{}, 75),
            StringDecoder.decode(new byte[]{}, 142),
            ByteChainDecoder.decodeChain(new byte[]{}, 60),
            StringDecoder.decode(new byte[]{}, 236),
            ByteChainDecoder.decodeChain(new byte[]{}, 117),
            StringDecoder.decode(new byte[]{}, 188),
            StringDecoder.decode(new byte[]{}, 147),
            ByteChainDecoder.decodeChain(new byte[]{}, 239),
            StringDecoder.decode(new byte[]{}, 197),
            ByteChainDecoder.decodeChain(new byte[]{}, 182),
            StringDecoder.decode(new byte[]{}, 92),
            StringDecoder.decode(new byte[]{}, 12),
            ByteChainDecoder.decodeChain(new byte[]{}, 77),
            ByteChainDecoder.decodeChain(new byte[]{}, 55),
            StringDecoder.decode(new byte[]{}, 146),
            ByteChainDecoder.decodeChain(new byte[]{}, 151)
    };

    public static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps -1 to 255 and keeps every result in 0 to 255.
        // For 255, d1 = 15 and d2 = 15; for 42, d1 = 2 and d2 = 10.
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String toHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    public static String digestToHex(String s) {
        String digest = null;
        try {
            digest = new String(s);
            // A new MessageDigest is created on each call with a freshly decoded algorithm name,
            // so no digest state is shared between calls.
            MessageDigest md = MessageDigest.getInstance(ByteChainDecoder.decodeChain(new byte[]{}, 233));
            digest = toHex(md.digest(digest.getBytes()));
        } catch (Exception e) {
        }
        return digest;
    }

    public static String digestFormatted(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ByteChainDecoder.decodeChain(new byte[]{78,10,63}, 3));
            byte[] bArr = messageDigest.digest(s.getBytes());
            StringBuilder sb = new StringBuilder();
            // OR-ing with 0xFFFFFF00 sets the top 24 bits, so toHexString always returns eight
            // characters, and substring(6) keeps the last two. For example, 0x0A becomes ffffff0a
            // and then 0a.
            for (byte b : bArr) sb.append(Integer.toHexString((b & 0xFF) | 0xFFFFFF00).substring(6));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
