/*
 * Wraps Android Log info and error calls so they print only while the static debug flag is set,
 * prefixing each tag with a decoded string.
 */
package com.vivo.ad.config;

import android.util.Log;

import app.battery.strings.StringDecoder;

public class AdLog {
    public static boolean debug;

    public static void logInfo(String TAG, String msg) {
        if (debug) {
            Log.i(StringDecoder.decode(new byte[]{}, 248) + TAG, msg);
        }
    }

    public static void logError(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.e(StringDecoder.decode(new byte[]{}, 20) + TAG, msg, tr);
        }
    }
}
