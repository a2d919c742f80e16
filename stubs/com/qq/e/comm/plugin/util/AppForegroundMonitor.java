// Stand-in for the ad plugin's internal AppForegroundMonitor, written from its callers: counts started activities to tell whether the app is in front.
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    private int started;
    private boolean registered;

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override public void onActivityStarted(Activity activity) { started++; }

    @Override public void onActivityStopped(Activity activity) { started--; }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }

    @Override public void onActivityResumed(Activity activity) { }

    @Override public void onActivityPaused(Activity activity) { }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }

    @Override public void onActivityDestroyed(Activity activity) { }
}
