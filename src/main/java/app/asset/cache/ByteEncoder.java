package app.asset.cache;

import android.util.Base64;

/**
 * Text form of bytes that can stand in a URL: URL-safe Base64 (no padding, no line breaks).
 */
public final class ByteEncoder {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /** Bytes of the given text, or null when it is not valid. */
    public static byte[] toBytes(String text) {
        try {
            return Base64.decode(text, FLAGS);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** URL-safe text of the given bytes. */
    public static String toText(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }
}
