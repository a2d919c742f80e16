/*
 * Declares static native entry points implemented outside Java. It routes log messages to a single
 * registered Java callback, and falls back to Android's error log when no callback is set.
 */
package com.telvirix;

import android.util.Log;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class NativeBridge {

    private static LogCallback callback;

    public static native void ADAnFK();

    public static native void CVVDGPpyB();

    public static native void KfQbD(int first, int second);

    public static native void LrEqzFlLJhj(String first, String second, String third, String fourth);

    public static native void QxNLqJKlDn(int key, float value);

    public static native void XWpKoPuLeLpwjsgpQYSu();

    public static native void fXMjgGwTY();

    public static native void qfkNszbobfEBuFOulXOF(int value);

    public static native void uPgExxoqDiXy(int first, int second);

    public static native void wKjqCVBPhrgNp();

    public static native void wScrBRX(int value);

    public static void setCallback(LogCallback cb) {
        callback = cb;
    }

    public static void forwardLog(int level, String tag, String message) {
        // Copying the field to a local keeps the null check and the call on the same reference.
        LogCallback current = callback;
        if (current != null) {
            current.onLog(level, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 8), ByteChainDecoder.decodeChain(new byte[]{}, 222));
        }
    }

    public interface LogCallback {
        void onLog(int level, String tag, String message);
    }
}
