/*
 * Writes formatted messages to the Android log behind two static gates: a switch that starts false
 * and a numeric threshold that starts at 5. Each log method checks the switch and compares the
 * threshold with its own severity, from 2 for verbose up to 6 for error. With the defaults nothing
 * is written until the switch is turned on, and then only warn and error pass. Every message goes
 * through buildMessage, which flattens String[] arguments with joinStrings, applies String.format
 * and prefixes the calling thread's id.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public final class Logger {
    /**
     * Lowering the threshold lets more levels through; for example, 3 admits debug, info, warn and
     * error.
     */
    private static int level = 5;
    private static boolean enabled;

    public static void debug(final String s, final String s2, final Object... array) {
        if (Logger.enabled && Logger.level <= 3) {
            Log.d(s, buildMessage(s2, array));
        }
    }

    public static void error(final String s, final String s2, final Object... array) {
        if (Logger.enabled && Logger.level <= 6) {
            Log.e(s, buildMessage(s2, array));
        }
    }

    // Logs regardless of the enabled flag.
    private static void errorUnchecked(final String s, final String s2, final Object... array) {
        // This is still gated by the threshold, so a value above 6 silences it too.
        if (6 >= Logger.level) {
            Log.e(s, buildMessage(s2, array));
        }
    }

    public static void info(final String s, final String s2, final Object... array) {
        if (Logger.enabled && Logger.level <= 4) {
            Log.i(s, buildMessage(s2, array));
        }
    }

    /**
     * Only the switch is checked here; the threshold is not consulted.
     */
    public static void printTrace(final Throwable t) {
        if (Logger.enabled) {
            t.printStackTrace();
        }
    }

    private static void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    private static void setLevel(final int level) {
        Logger.level = level;
    }

    /**
     * Computed once at class load through StringUtils.decode, so the decoder must return an
     * even-length hex string or class initialization fails.
     */
    public static String tag = StringUtils.decode(StringDecoder2.callback(new byte[0], 222));

    private static void verbose(final String s, final String s2, final Object... array) {
        if (Logger.enabled && Logger.level <= 2) {
            Log.v(s, buildMessage(s2, array));
        }
    }

    public static void warn(final String s, final String s2, final Object... array) {
        if (Logger.enabled && Logger.level <= 5) {
            Log.w(s, buildMessage(s2, array));
        }
    }

    // Joins string array arguments, formats the message and prefixes it with the current thread id.
    private static String buildMessage(final String s, final Object... array) {
        // String[] elements are replaced inside the varargs array itself, so an array the caller
        // passes directly as Object[] is altered.
        for (int i = 0; i < array.length; ++i) {
            if (array[i] instanceof String[]) {
                array[i] = joinStrings((String[]) array[i]);
            }
        }
        // A format that does not match the arguments throws IllegalFormatException, and none of
        // the log methods catch it.
        final String message = String.format(s, array);
        return new StringBuilder(StringDecoder2.callback(new byte[0], 9)).append(Thread.currentThread().getId()).append(StringDecoder2.callback(new byte[0], 215)).append(message).toString();
    }

    private static String joinStrings(final String[] array) {
        if (array.length == 0) {
            return StringDecoder.adData(new byte[0], 187);
        }
        int i = 0;
        final StringBuilder sb = new StringBuilder(StringDecoder2.callback(new byte[] { 41 }, 114));
        final int n = array.length - 1;
        // With n as the last index, every element but the last is followed by a separator, and the
        // last is followed by the closing text; {"a","b","c"} gives prefix, a, sep, b, sep, c,
        // suffix.
        while (i < n) {
            sb.append(array[i]);
            sb.append(StringDecoder.adData(new byte[0], 192));
            ++i;
        }
        sb.append(array[n]);
        sb.append(StringDecoder.adData(new byte[0], 94));
        return sb.toString();
    }
}
