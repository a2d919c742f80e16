package app.ads.splash;

import sdk.core.internal.cache.events.api.AppLifecycleListener;
import sdk.core.internal.cache.events.hooks.Task;

/** A lifecycle component that runs the start-up tasks. */
public interface TaskScheduler extends AppLifecycleListener {
    void execute(Task task);
}
