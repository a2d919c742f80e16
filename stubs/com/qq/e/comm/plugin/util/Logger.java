// Stand-in for the ad plugin's internal logger (Logger, also called Z), written from its callers: prints to the Android log.
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "gdt";

    private static void print(int priority, Object... parts) {
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            } else if (part instanceof Object[]) {
                sb.append(java.util.Arrays.toString((Object[]) part)).append(' ');
            } else {
                sb.append(part).append(' ');
            }
        }
        Log.println(priority, TAG, error == null ? sb.toString() : sb + Log.getStackTraceString(error));
    }

    public static void a(Object... parts) { print(Log.DEBUG, parts); }

    public static String a(com.qq.e.comm.plugin.z.l.e request) { return String.valueOf(request); }

    public static void debug(Object... parts) { print(Log.DEBUG, parts); }

    public static void debugWithTag(Object... parts) { print(Log.DEBUG, parts); }

    public static void log(Object... parts) { print(Log.DEBUG, parts); }

    public static void logWithArgs(Object... parts) { print(Log.DEBUG, parts); }

    public static void logWithTag(Object... parts) { print(Log.DEBUG, parts); }

    public static void logTagged(Object... parts) { print(Log.DEBUG, parts); }

    public static void logFormat(Object... parts) { print(Log.DEBUG, parts); }

    public static void i(Object... parts) { print(Log.INFO, parts); }

    public static void w(Object... parts) { print(Log.WARN, parts); }

    public static void e(Object... parts) { print(Log.ERROR, parts); }

    public static void error(Object... parts) { print(Log.ERROR, parts); }

    public static void logError(Object... parts) { print(Log.ERROR, parts); }
}
