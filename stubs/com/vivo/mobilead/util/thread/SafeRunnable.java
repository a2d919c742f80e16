// Stand-in for the ad SDK's internal guarded task base (called by database.DatabaseManager, prefetch tasks, ad load tasks): run() calls safelyRun() and keeps a failure inside the task.
package com.vivo.mobilead.util.thread;

public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable ignored) {
        }
    }

    public abstract void safelyRun();
}
