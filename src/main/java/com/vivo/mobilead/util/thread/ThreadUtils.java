/*
 * Routes Runnables to the main thread, to one of two fixed thread pools, or to one dedicated
 * HandlerThread. Each executor or handler sits in its own nested holder class, so it is created
 * only when that holder is first used, and every caller shares that single instance. The helpers
 * pick a target by checking whether the caller is on the main looper, or by posting to a handler,
 * optionally after a delay.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.battery.strings.StringDecoder;

public class ThreadUtils {
    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());
        public static Handler getHandler() {
            return handler;
        }
    }

    public static class IoPoolHolder {
        /**
         * At most four threads; the unbounded deque queues extra tasks instead of adding threads,
         * so execute does not reject for lack of capacity while the pool runs.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 157)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class BackgroundPoolHolder {
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 131)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class WorkHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 230));
        static {
            // Static initializers run in textual order, so the thread is started before the
            // handler below asks for its looper; getLooper on an unstarted HandlerThread returns
            // null.
            thread.start();
        }
        private static Handler handler = new Handler(thread.getLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void replaceOnWorkerDelayed(Runnable run, long delay) {
        Handler handler = WorkHandlerHolder.getHandler();
        // Clears every pending task on the shared worker handler, including ones posted by other
        // callers, so only the latest run stays scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(run, delay);
    }

    public static void runOnIoPool(Runnable run) {
        IoPoolHolder.getExecutor().execute(run);
    }

    public static void runAsyncIfOnMain(Runnable run) {
        // On the main thread the task goes to the IO pool; on any other thread it runs
        // synchronously on the caller.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            IoPoolHolder.getExecutor().execute(run);
            return;
        }

        run.run();
    }

    public static void runOnBackgroundPool(Runnable run) {
        BackgroundPoolHolder.getExecutor().execute(run);
    }

    public static void runOnMainOrPost(Runnable run) {
        Looper mainLooper = Looper.getMainLooper();
        boolean isMainThread = mainLooper.equals(Looper.myLooper());
        if (isMainThread) {
            run.run();
            return;
        }

        Handler handler = MainHandlerHolder.getHandler();
        handler.post(run);
    }

    public static void removeMainCallback(Runnable run) {
        Handler handler = MainHandlerHolder.getHandler();
        // Only pending posts of this exact Runnable instance are dropped; a task already running
        // is not stopped.
        handler.removeCallbacks(run);
    }

    public static void postMainDelayed(Runnable run, long delay) {
        Handler handler = MainHandlerHolder.getHandler();
        handler.postDelayed(run, delay);
    }

    public static void cancelMainCallback(Runnable run) {
        Handler handler = MainHandlerHolder.getHandler();
        handler.removeCallbacks(run);
    }
}
