/*
 * Thin wrappers over android.util.Log that pass every tag through buildTag and return Log's own
 * result; a null tag becomes the text "null" through String.valueOf.
 */
package com.vivo.secboxsdk.codec;

import android.util.Log;

import app.battery.strings.StringDecoder;

public final class LogUtils {
    // Prefixes the caller's tag with the SDK's common tag.
    private static String buildTag(String str) {
        String value = String.valueOf(str);
        return StringDecoder.decode(new byte[0], 45).concat(value);
    }

    public static int error(String str, String str2) {
        return Log.e(buildTag(str), str2);
    }

    public static int errorWithThrowable(String str, String str2, Throwable th) {
        return Log.e(buildTag(str), str2, th);
    }

    public static int info(String str, String str2) {
        return Log.i(buildTag(str), str2);
    }
}
