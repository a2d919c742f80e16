// Stand-in for the ad plugin's internal ThreadRunner, written from its callers: runs work on the shared pool or posts it to the main thread.
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        ExecutorHolder.sharedCachedExecutor.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
