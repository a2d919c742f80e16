/*
 * Runs a lazily created singleton set of named HandlerThreads plus a handler for the main looper,
 * each reached by a small integer id. Callers post runnables to an id, optionally delayed, at the
 * front of the queue, or replacing an earlier post of the same runnable. A map from Java thread id
 * to handler id lets code find which pool thread it is on. quitAll stops the background loopers
 * and drops the instance so the next getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class HandlerThreadPool {

    private static String threadNamePrefix = "";

    private static int THREAD_ID_2 = 2;

    // 主线程池
    private static int MAIN_THREAD_ID = 3;

    private static int THREAD_ID_1 = 1;

    private static int THREAD_ID_4 = 4;

    private static int THREAD_ID_7 = 7;

    private static int THREAD_ID_6 = 6;

    /**
     * Each id here gets its own background thread; id 3 is kept for the main looper and is not in
     * this list.
     */
    private static int[] THREAD_IDS = {THREAD_ID_1, THREAD_ID_2, THREAD_ID_4, THREAD_ID_6, THREAD_ID_7};

    private SparseArray<Handler> handlers;

    /**
     * Maps each looper's Java thread id to its handler id, filled in the constructor and read by
     * getCurrentHandlerId.
     */
    private Map<Long, Integer> threadIdMap;


    private static HandlerThreadPool instance;

    private HandlerThreadPool() {
        threadIdMap = new HashMap<>();
        handlers = new SparseArray<>();

        Handler handlerTmp;
        HandlerThread threadTmp;
        for (int threadId : THREAD_IDS) {
            // The thread name is a decoded prefix followed by the id, for example prefix plus "4"
            // for id 4.
            threadTmp = new HandlerThread(StringDecoder.decode(new byte[]{}, 145) + threadId);
            threadTmp.start();
            handlerTmp = new Handler(threadTmp.getLooper());
            // The looper is only available after start, which blocks until the thread has prepared
            // it.
            threadIdMap.put(threadTmp.getLooper().getThread().getId(), threadId);
            handlers.put(threadId, handlerTmp);
        }

        handlerTmp = new Handler(Looper.getMainLooper());
        threadIdMap.put(handlerTmp.getLooper().getThread().getId(), MAIN_THREAD_ID);
        handlers.put(MAIN_THREAD_ID, handlerTmp);
    }

        /**
         * Only pool threads and the main thread have entries, since this map is filled only in the
         * constructor.
         */
        private int getHandlerId(long id) {
        return threadIdMap.get(id);
    }

    public static synchronized void quitAll() {
        Handler handler;
        if (instance == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (Map.Entry<Long, Integer> longIntegerEntry : instance.threadIdMap.entrySet()) {
            // The main looper's thread is skipped, so only the background loopers are stopped.
            if (longIntegerEntry.getKey() != mainHandler.getLooper().getThread().getId()) {
                handler = instance.getHandler(longIntegerEntry.getValue());
                handler.removeCallbacksAndMessages(null);
                // From API 18 quitSafely lets messages already due run first; older versions use
                // quit, which discards all pending messages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    handler.getLooper().quitSafely();
                } else {
                    handler.getLooper().quit();
                }
            }
        }
        // Clearing the maps and nulling the instance means a later getInstance starts a new set of
        // threads.
        instance.threadIdMap.clear();
        instance.handlers.clear();
        instance = null;
    }

    public static synchronized HandlerThreadPool getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadPool.class) {
                if (instance == null) {
                    instance = new HandlerThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前所在线程对应的handler id
     */
    public final int getCurrentHandlerId() {
        return getHandlerId(Thread.currentThread().getId());
    }

    /**
     * 根据HandlerId获取到Handler
     */
    public final Handler getHandler(int handlerId){
        return handlers.get(handlerId);
    }

    public final void post(Runnable runnable, int handlerId) {
        postToHandler(runnable, handlerId, false, 0, false);
    }

    public final void postDelayed(Runnable runnable, int handlerId, long delay, boolean isReplace) {
        postToHandler(runnable, handlerId, false, delay, isReplace);
    }

    /**
     * An unknown id drops the runnable silently; when isHead is true the delay is ignored. For
     * example, postDelayed(r, 4, 500, true) removes any pending r on thread 4 and reposts it to
     * run in 500 ms.
     */
    public final void postToHandler(Runnable runnable, int handlerId, boolean isHead, long delay,
            boolean isReplace) {
        Handler handler = getHandler(handlerId);
        if (handler == null) {
            return;
        }
        if (isReplace) {
            handler.removeCallbacks(runnable);
        }
        if (isHead) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

}
