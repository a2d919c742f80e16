/*
 * Declares native entry points and sends log output to a Java sink. setLogger stores one static
 * Logger, and logMessage forwards the level, tag and text to it. Without a logger, logMessage
 * writes a fixed error line through android.util.Log and drops the message.
 */
package com.melrador;

import android.util.Log;

import app.battery.strings.StringDecoder;

public class NativeLog {
    /**
     * Static and unsynchronized. The last setLogger call wins, and passing null brings back the
     * fallback.
     */
    private static Logger logger;

    public static native void GVuQiZ(String s1, String s2, String s3);

    public static native void NMHUZBvFgUIvcpxY(int i);

    public static native void NdtfJxjzMbA(int i1, int i2);

    public static native void NeYwBLCcpBQKpzvFQm(String s1);

    public static native void cdlENS(String s1);

    public static native void fMYcnEqFpNEYbkDKcRq(String s1);

    public static native void gwYNsTWhKWj(int i1, int i2);

    public static native void oZSoveqlRIFx(String type, String tag, String msg);

    public static void setLogger(Logger logger) {
        NativeLog.logger = logger;
    }

    public static void logMessage(int level, String tag, String msg) {
        if (logger != null) {
            logger.write(level, tag, msg);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 255));
        }
    }

    /**
     * Receives calls from logMessage, with prio set to the level unchanged.
     */
    public interface Logger {
        void write(int prio, String tag, String text);
    }
}
