// Stand-in for the ad SDK's internals (outside code, not served): forgets the finished download of a load task's url.
package com.vivo.mobilead.util.prefetch.task;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class CleanupRunnable extends SafeRunnable {
    private final LoadTask task;

    public CleanupRunnable(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        ResourceLoader.getEntries().remove(task.url);
    }
}
