// Stand-in for the login/pay SDK's logger (android.util.Log under a level switch), written from its callers.
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * Only d and debug obey the DEBUG switch, which setLevel turns on for DEBUG alone; the other
 * levels always log.
 */
public final class Logger {
    public enum Level { DEBUG, INFO, WARN, ERROR }

    public static boolean DEBUG = false;

    public static void setLevel(Level level) {
        DEBUG = level == Level.DEBUG;
    }

    public static void d(String tag, String msg) { if (DEBUG) Log.d(tag, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void log(String tag, String msg) { i(tag, msg); }
    public static void infoWithError(String tag, String msg, Throwable t) { Log.i(tag, msg, t); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    public static void warn(String tag, String msg) { w(tag, msg); }
    public static void warn(String tag, String msg, Throwable t) { w(tag, msg, t); }
    public static void warning(String tag, String msg) { w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
