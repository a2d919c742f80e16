// Stand-in for the ad monitor SDK's logger (outside code, not served); written from its callers: logs to android.util.Log.
package com.tencent.ams.monitor.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "AdMonitor";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg), t);
    }
}
