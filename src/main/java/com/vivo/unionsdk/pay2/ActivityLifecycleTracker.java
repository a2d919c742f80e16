/*
 * Forwards Android activity lifecycle events into a shared PackageVersionUtils instance, keeping
 * its activity list, current activity and plugin-requested flag in step with what is on screen.
 * Every callback except resume clears the plugin-requested flag. Resume sets the flag and records
 * the current activity only for activities that ActivityFilter accepts. Pause, stop and destroy
 * each report the activity through callOnActivityRemoved. Destroy also drops the activity's
 * per-class state and schedules a DestroyCheckTask on the main handler.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final PackageVersionUtils manager;

    public ActivityLifecycleTracker(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        PackageVersionUtils.setPluginRequested(manager, false);

        PackageVersionUtils.getActivityList(manager).add(activity);
        // The assist view is started only for app type 0 or 1, and only when its manager says a
        // check is allowed; other app types just get the activity recorded in the list.
        if (PackageVersionUtils.getAppTypeValue(manager) == 0 || PackageVersionUtils.getAppTypeValue(manager) == 1) {
            if (PackageVersionUtils.getAssitViewManager(manager).canCheck()) {
                PackageVersionUtils.getAssitViewManager(manager).start();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PackageVersionUtils.setPluginRequested(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        Logger.i(StringDecoder.decode(new byte[]{}, 169), ByteChainDecoder.decodeChain(new byte[]{}, 25) + canonicalName);
        if (ActivityFilter.isTargetActivity(canonicalName)) {
            PackageVersionUtils.setCurrentActivity(manager, activity);
            PackageVersionUtils.setPluginRequested(manager, true);
            PackageVersionUtils.callOnActivityAdded(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PackageVersionUtils.setPluginRequested(manager, false);
        // Pause passes 200 as the numeric argument, while stop and destroy pass 0.
        PackageVersionUtils.callOnActivityRemoved(manager, activity, 200, ByteChainDecoder.decodeChain(new byte[]{}, 168));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PackageVersionUtils.setPluginRequested(manager, false);
        PackageVersionUtils.callOnActivityRemoved(manager, activity, 0, StringDecoder.decode(new byte[]{}, 51));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        PackageVersionUtils.setPluginRequested(manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PackageVersionUtils.setPluginRequested(manager, false);

        // The current activity is cleared only when it is the one being destroyed, so destroying
        // an older activity leaves a newer current activity in place.
        if (PackageVersionUtils.getCurrentActivityOf(manager) == activity) {
            PackageVersionUtils.setCurrentActivity(manager, (Activity) null);
        }

        PackageVersionUtils.callOnActivityRemoved(manager, activity, 0, StringDecoder.decode(new byte[]{}, 164));
        // Account callbacks are keyed by canonical class name, so destroying one instance removes
        // the entry for every instance of the same class.
        if (PackageVersionUtils.getAccountCallbacks(manager) != null) {
            PackageVersionUtils.getAccountCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }

        PackageVersionUtils.getActivityList(manager).remove(activity);

        // The check is posted 200 ms later and runs after this activity has already been removed
        // from the list above.
        PackageVersionUtils.getMainHandler(manager).postDelayed(new DestroyCheckTask(this), 200);
    }
}
