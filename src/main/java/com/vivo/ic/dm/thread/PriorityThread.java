/*
 * A Thread subclass that moves itself to background OS priority before running its task, if the
 * static enablePriority flag is on when run starts. Its constructors only forward to Thread.
 * HandlerManager's pool creates its workers from this class.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

public class PriorityThread extends Thread {
    /**
     * This is a public static field with no synchronization, read once at the start of each run.
     * It must be set before a thread starts for that thread to pick it up.
     */
    public static boolean enablePriority = false;
    private static final String TAG = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 24);

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable,
            String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }

    @Override
    public void run() {
        if (enablePriority) {
            // A failure to change the priority is only logged. The task still runs at the priority
            // it inherited.
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String err = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 47) + e.getMessage();
                VLog.i(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 148), err);
            }
        }
        super.run();
    }
}
