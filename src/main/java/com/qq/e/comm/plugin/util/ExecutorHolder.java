/*
 * Holds three process-wide executors created when the class loads: a cached pool that grows as
 * needed, a single worker thread and a single scheduling thread. Each factory gives all its
 * threads one fixed name, and the new threads inherit daemon status from the thread that creates
 * them. Nothing here shuts the executors down.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.battery.strings.StringDecoder2;

public class ExecutorHolder {

    /**
     * Reuses idle threads and creates new ones without bound, so bursts of tasks run in parallel.
     */
    private static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String str = StringDecoder2.callback(new byte[0], 102);
            return new Thread(r, str);
        }
    });
    /**
     * Public alias of the same pool instance, not a second pool.
     */
    public static final ExecutorService sharedCachedExecutor = cachedExecutor;

    /**
     * Tasks run one at a time in submission order, so a blocked task stalls all later ones.
     */
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String str = StringDecoder2.callback(new byte[0], 195);
            return new Thread(r, str);
        }
    });

    private static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String str = StringDecoder2.callback(new byte[0], 130);
            return new Thread(r, str);
        }
    });
    /**
     * Delayed and periodic tasks share its single thread, so a slow task delays the rest.
     */
    public static final ScheduledExecutorService sharedScheduledExecutor = scheduledExecutor;
}
