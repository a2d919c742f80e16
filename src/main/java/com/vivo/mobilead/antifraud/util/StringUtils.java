/*
 * Static string helpers: null and blank checks, random lowercase text, a timestamp-based id, and a
 * bit-flipping hex encoding. invertToHex flips every bit of a string's bytes and writes them as
 * hex. decode parses hex digit pairs back into bytes and flips the bits again. Both convert
 * between strings and bytes with the platform default charset.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public final class StringUtils
{
    private static boolean isBlank(final String s) {
        // Trimming first makes whitespace-only strings count as blank; null stays null and is
        // blank.
        return isEmpty(s == null ? null : s.trim());
    }

    private static boolean isNotBlank(final String s) {
        return !isEmpty(s == null ? null : s.trim());
    }

    public static boolean isEmpty(final String s) {
        return s == null || s.isEmpty();
    }

    private static String nullToEmpty(final String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    public static boolean isNotEmpty(final String s) {
        return !isEmpty(s);
    }

    public static boolean isSameText(final String s, final String s2) {
        // TextUtils.equals treats two nulls as equal and a single null as unequal.
        return TextUtils.equals(s, s2);
    }

    private static String randomLetters(final int n) {
        final char[] array = new char[n];
        final Random random = new Random();
        for (int i = 0; i < n; ++i) {
            // 97 is 'a', so each char falls in a through z; a negative length throws
            // NegativeArraySizeException.
            array[i] = (char)(random.nextInt(26) + 97);
        }
        return new String(array);
    }

    private static String toHex(final byte[] array) {
        final StringBuilder sb = new StringBuilder(array.length << 1);
        for (int length = array.length, i = 0; i < length; ++i) {
            int n;
            // Shifts a signed byte into the range 0 to 255; for example, -1 becomes 255 and prints
            // as ff.
            for (n = array[i]; n < 0; n += 256) {}
            // Values below 16 produce a single digit, so they get a prefix first.
            if (n < 16) {
                sb.append(StringDecoder.adData(new byte[0], 176));
            }
            sb.append(Integer.toString(n, 16));
        }
        return sb.toString();
    }

    // Parses a hex string and inverts every byte.
    public static String decode(final String s) {
        // Example: "9e" parses to byte 0x9e, whose complement 0x61 is the character 'a'.
        return new String(invertBytes(hexToBytes(s)));
    }

    private static String trimOrNull(final String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    public static String generateId() {
        // The random part ranges from 0 to 99999, and the fixed locale keeps formatting
        // independent of the device's locale.
        return String.format(Locale.CHINA, StringDecoder.adData(new byte[0], 217), new Object[] { System.currentTimeMillis(), new Random().nextInt(100000) });
    }

    private static byte[] invertBytes(final byte[] array) {
        final byte[] array2 = new byte[array.length];
        for (int i = 0; i < array.length; ++i) {
            // Bitwise NOT is its own inverse, so applying this twice returns the input.
            array2[i] = (byte)~array[i];
        }
        return array2;
    }

    private static byte[] hexToBytes(final String str) {
        final byte[] bytes = str.getBytes();
        final int length = bytes.length;
        // Expects an even number of hex characters: with an odd length the last two-byte substring
        // runs past the end and throws, and a non-hex pair throws NumberFormatException.
        final byte[] array = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            // Pairs from 80 to ff parse to 128 through 255 and wrap to negative bytes in the cast.
            array[i / 2] = (byte)Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return array;
    }

    private static String invertToHex(final String s) {
        // Example: 'a' is 0x61, inverted to 0x9e, which gives "9e", and decode turns that back
        // into 'a'.
        final byte[] invertBytes = invertBytes(s.getBytes());
        final StringBuilder sb = new StringBuilder(invertBytes.length << 1);
        for (int length = invertBytes.length, i = 0; i < length; ++i) {
            int n;
            // Applies the same sign correction and short-value prefix as toHex, here to the
            // inverted bytes.
            for (n = invertBytes[i]; n < 0; n += 256) {}
            if (n < 16) {
                sb.append(StringDecoder2.callback(new byte[] { -122 }, 182));
            }
            sb.append(Integer.toString(n, 16));
        }
        return sb.toString();
    }
}
