// Stand-in for the ad SDK's internals (outside code, not served): passes a material preload's answer on to the timed load task's callback, unless that task has already answered (its timeout).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.network.AdCallback;

public class TimeoutListener implements AdCallback {
    private final TimedAdLoadTask task;

    public TimeoutListener(TimedAdLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (TimedAdLoadTask.isHandled(task)) {
            return;
        }
        TimedAdLoadTask.setHandled(task, true);
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }

    @Override
    public void onError(AdError error) {
        if (TimedAdLoadTask.isHandled(task)) {
            return;
        }
        TimedAdLoadTask.setHandled(task, true);
        if (task.callback != null) {
            task.callback.onError(error);
        }
    }
}
