package app.asset.cache;

import app.logging.Logger;

import java.util.List;

/**
 * Static helpers that forward log calls to {@link Logger}.
 */
public final class LogHelper {

    /** Logs a message at priority 3. */
    public static void info(String tag, String message) {
        Logger.getInstance().log(3, tag, message, null);
    }

    /** Passes the given tags to the logger. */
    public static void infoList(List<String> tags) {
        Logger.getInstance().setWhitelistTags(tags);
    }

    /** Logs a message at priority 3. */
    public static void debugInfo(String tag, String message) {
        Logger.getInstance().log(3, tag, message, null);
    }

    /**
     * Logs a message at priority 3 with an optional throwable cause.
     *
     * @param tag   log tag
     * @param msg   message text
     * @param thr   exception to log, or {@code null}
     */
    public static void logWithCause(String tag, String msg, Throwable thr) {
        Logger.getInstance().log(3, tag, msg, thr);
    }

    /** Logs a message at priority 5. */
    public static void warn(String tag, String message) {
        Logger.getInstance().log(5, tag, message, null);
    }

    /** Logs a message at priority 3. */
    public static void printInfo(String tag, String message) {
        Logger.getInstance().log(3, tag, message, null);
    }

    /** Logs a message at priority 3. */
    public static void log(String tag, String message) {
        Logger.getInstance().log(3, tag, message, null);
    }
}
