// Stand-in for the ad SDK's background executor (called by util.prefetch.task.*): runs tasks on one background thread and offers its handler.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundExecutor {
    private static volatile BackgroundExecutor instance;
    private final Handler handler;

    private BackgroundExecutor() {
        HandlerThread thread = new HandlerThread("BackgroundExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public Handler getHandler() {
        return handler;
    }
}
