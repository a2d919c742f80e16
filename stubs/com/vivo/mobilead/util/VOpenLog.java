// Stand-in for the ad SDK's public API (outside code, not served): the SDK log switch; here the flag is only kept.
package com.vivo.mobilead.util;

public class VOpenLog {
    private static volatile boolean enableLog;

    private VOpenLog() {
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enableLog) {
            android.util.Log.w(tag, msg);
        }
    }
}
