/*
 * Routes work to one of four places: a started background HandlerThread through its Handler, two
 * separate cached thread pools, and the main looper. The static block must start the HandlerThread
 * before its looper is taken, because the Handler is bound to that looper.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.battery.strings.StringDecoder;

public class ThreadHelper {
    private static HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 139));
    private static ExecutorService cachedPool = Executors.newCachedThreadPool();
    private static ExecutorService backgroundPool = Executors.newCachedThreadPool();
    private static Handler handler;

    public static class MainHandlerHolder {
        /**
         * Created through class initialization when MainHandlerHolder is first used, not when
         * ThreadHelper loads.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
        public static Handler getHandler() {
            return mainHandler;
        }
    }

    static {
        handlerThread.setPriority(5);
        handlerThread.start();
        new ThreadPoolExecutor(1, 8, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        handler = new Handler(handlerThread.getLooper());
    }

    // Runs at once when already on the handler thread, otherwise posts with the given delay.
    public static void runOrPostDelayed(final Runnable runnable, long delayMillis) {
        // On the handler thread itself the runnable runs synchronously and the delay is ignored,
        // so removeCallbacks cannot cancel it.
        if (handlerThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }

    }

    public static void executeBackground(Runnable runnable) {
        backgroundPool.execute(runnable);
    }

    public static void executeCached(Runnable runnable) {
        // cachedPool also backs submit, while executeBackground uses its own pool, so the two
        // kinds of work run on separate executors.
        cachedPool.execute(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void runOrPost(Runnable runnable) {
        runOrPostDelayed(runnable, 0);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Only removes runnables still pending on the background handler, not ones posted to the
        // main thread.
        handler.removeCallbacks(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable){
        return cachedPool.submit(callable);
    }
}
