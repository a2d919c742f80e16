// Stand-in for the ad SDK's download-module log (called by ic.dm.thread.*, ic.dm.config.NetworkProbe): writes to the Android log.
package com.vivo.ic;

import android.util.Log;

public final class VLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
