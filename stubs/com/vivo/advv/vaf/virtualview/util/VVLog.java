// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView engine's log, to the Android log.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
