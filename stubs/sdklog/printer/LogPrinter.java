// Stand-in for the ad SDK's log printer (outside code, not served), written from its caller LogUtil: prints to the Android log.
package sdklog.printer;

import android.util.Log;

public class LogPrinter {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void info(String tag, String message, Throwable tr) {
        Log.i(tag, message, tr);
    }

    public static void warn(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void print(String tag, String message) {
        Log.i(tag, message);
    }
}
