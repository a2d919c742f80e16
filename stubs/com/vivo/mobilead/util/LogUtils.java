// Stand-in for the ad SDK's internal error log helper (called by database.AdDatabaseHelper): writes to the Android log.
package com.vivo.mobilead.util;

import android.util.Log;

public final class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
