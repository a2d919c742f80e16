/*
 * Forwards each log call to LogPrinter at the matching level, but only while the static enabled
 * flag is true, and builds the printed tag by prefixing the caller's piece with a shared static
 * tag. Nothing in this class assigns either private field, so they keep their initial values: an
 * empty tag and logging disabled.
 */
package com.vivo.mobilead.util;

import sdklog.printer.LogPrinter;

public final class LogUtil {
    private static String tag = "";
    private static boolean enabled = false;

    public static void logInfo(String et, String message) {
        if (enabled) {
            LogPrinter.info(tag + et, message);
        }
    }

    public static void logWarn(String et, String message) {
        if (enabled) {
            LogPrinter.warn(tag + et, message);
        }
    }

    public static void logDebug(String et, String message) {
        if (enabled) {
            LogPrinter.debug(tag + et, message);
        }
    }

    public static void logError(String et, String message) {
        if (enabled) {
            LogPrinter.error(tag + et, message);
        }
    }

    public static void logVerbose(String et, String message) {
        if (enabled) {
            LogPrinter.verbose(tag + et, message);
        }
    }

    /**
     * Uses the same gate as the plain variants and passes the throwable through to LogPrinter's
     * three-argument overload. The tag is built the same way, by plain concatenation.
     */
    public static void logInfoWithThrowable(String et, String message, Throwable tr) {
        if (enabled) {
            LogPrinter.info(tag + et, message, tr);
        }
    }

    public static void logWarnWithThrowable(String et, String message, Throwable tr) {
        if (enabled) {
            LogPrinter.warn(tag + et, message, tr);
        }
    }
}
