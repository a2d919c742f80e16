/*
 * Runs tasks on one shared, process-wide handler thread that is created and started when the class
 * is first loaded. Every post, replace and cancel call goes through the same static Handler, which
 * is bound to that thread's looper. The thread therefore runs queued tasks one at a time, in
 * order.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

public class BackgroundThread {
    private static HandlerThread thread = new PriorityHandlerThread(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 186));
    private static Handler handler;

    static {
        // The thread is started before getLooper is called, because the static handler needs that
        // looper to exist.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public interface Callback2 {
        public void onResult(final Object result);
    }

    /**
     * Each pending message with this what code is dropped before the new one is queued, so only
     * the latest task for a code stays pending.
     */
    public static void postReplacing(int what, Runnable task) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, task);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable task) {
        postDelayedWithPriority(task, 0, Thread.NORM_PRIORITY);
    }


    public static void postWithPriority(Runnable task, int priority) {
        postDelayedWithPriority(task, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable task, long delayMillis, int priority) {
        // The priority is set on the shared thread itself, so it applies to every later task on
        // that thread and not only to this one.
        thread.setPriority(priority);
        // Already on the background thread with no delay: run inline instead of posting.
        if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
            task.run();
            return;
        }

        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
