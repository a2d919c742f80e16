// Stand-in for the ad SDK's internals (outside code, not served): adds a load task's callback to the download already running for its url; when that one has ended, loads the url again.
package com.vivo.mobilead.util.prefetch.task;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class CallbackRunnable extends SafeRunnable {
    private final LoadTask task;

    public CallbackRunnable(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        PrefetchTask running = (PrefetchTask) ResourceLoader.getEntries().get(task.url);
        if (running != null) {
            running.addListener(task.callback);
        } else {
            task.loader.load(task.url, task.callback);
        }
    }
}
