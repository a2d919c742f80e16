// Stand-in for the ad plugin's internal TaskScheduler, written from its callers: marks the scheduler as started.
package com.qq.e.comm.plugin.task;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private volatile boolean started;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
