// Stand-in for the ad plugin's internal ContextInitializer, written from its callers: keeps the app context and the (wall, elapsed) time of its set-up.
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

public class ContextInitializer {
    private static Context appContext;
    private static Pair<Long, Long> pair;

    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            pair = new Pair<>(System.currentTimeMillis(), SystemClock.elapsedRealtime());
        }
    }

    public static void init() {
        init(appContext);
    }

    public static synchronized Pair<Long, Long> getPair() {
        return pair;
    }
}
