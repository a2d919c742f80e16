/*
 * Wraps one Handler on the main looper, created when the class loads, so any thread can post work
 * to run on the main thread either now or after a delay in milliseconds.
 */
package app.asset.cache;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return HANDLER;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed3(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
