/*
 * Keeps named handler threads, created on demand, and one shared thread pool behind a lazily
 * created singleton. Each post method finds or creates an IdleQuitHandler for the given name and
 * queues the task on that handler's looper. quitThread removes the entry and stops its looper, and
 * the handler calls quitThread itself after it sits idle. A later post under the same name then
 * builds a fresh thread. execute skips the named threads and hands work straight to the pool.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

public class HandlerManager {

    public static final int TYPE_IMMEDIATE = 1;
    public static final int TYPE_DELAYED = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable,
                    u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 144) + threadNumber.getAndIncrement());
        }
    };

    private static final String TAG = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 254);

    private static HandlerManager instance;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService executor;

    private HandlerManager() {
        // A SynchronousQueue holds no tasks. Each execute either hands the task to an idle worker
        // or starts a new thread, and with an unbounded maximum the pool never runs out of room.
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        // Core threads also exit after KEEP_ALIVE_SECONDS without work, so an unused pool shrinks
        // to zero threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * This is synchronized together with quitThread. Two callers asking for the same new name get
     * one thread, and a lookup never runs halfway through a removal.
     */
    private synchronized Handler getHandler(String name) {
        Handler ret = handlers.get(name);
        if (ret == null) {
            String msg = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 25) + name;
            VLog.d(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 211), msg);
            // The name is both the map key and the thread name, and the new handler keeps it so it
            // can later quit itself by name.
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            IdleQuitHandler newHandler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, newHandler);
            ret = newHandler;
        }
        return ret;
    }

    public synchronized void quitThread(String name) {
        String msg = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 250) + name;
        VLog.d(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 72), msg);
        // The entry is removed before the looper quits, so the next post for this name creates a
        // new thread instead of reusing a stopped looper.
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable task, String type) {
        getHandler(type).post(task);
    }

    public void postDelayed2(Runnable task, String type, long delayMillis) {
        getHandler(type).postDelayed(task, delayMillis);
    }

    public void postReplacing(Runnable task, String type, int what) {
        Handler handler = getHandler(type);
        // Only messages with this what on this named thread are removed. The same code queued
        // under another name stays.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, task);
        message.what = what;
        message.sendToTarget();
    }

    public void postReplacingDelayed(Runnable task, String type, int what,
            long delayMillis) {
        Handler handler = getHandler(type);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, task);
        message.what = what;
        // This works like postReplacing, but the replacement is delivered only after delayMillis.
        // Any older message with the same code is gone at once.
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

}
