/*
 * Creates a HandlerThread whose OS priority is fixed when it is built. It uses background priority
 * if PriorityThread.enablePriority is set at that moment, and default priority otherwise. The flag
 * is read per construction, so changing it later has no effect on threads already made.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

/**
 * HandlerThread that runs at background priority when PriorityThread.enablePriority is set.
 */
public class PriorityHandlerThread extends HandlerThread {

    private static final String TAG = null;

    public PriorityHandlerThread(String name) {
        this(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * The method logs the flag and returns it unchanged. A true result lowers the new thread to
     * background priority.
     */
    private static boolean shouldBoostPriority(String name) {
        boolean boostPriority = PriorityThread.enablePriority;

        String msg = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{},
                181)
                + boostPriority
                + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 2)
                + name;
        VLog.d(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 198), msg);

        return boostPriority;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
