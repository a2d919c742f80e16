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
        PackageVersionUtils.setPending(manager, false);

        PackageVersionUtils.getActivityList(manager).add(activity);
        if (PackageVersionUtils.getLifecycleState(manager) == 0 || PackageVersionUtils.getLifecycleState(manager) == 1) {
            if (PackageVersionUtils.getResumeChecker(manager).canCheck()) {
                PackageVersionUtils.getResumeChecker(manager).start();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PackageVersionUtils.setPending(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        Logger.i(StringDecoder.decode(new byte[]{}, 169), ByteChainDecoder.decodeChain(new byte[]{}, 25) + canonicalName);
        if (ActivityFilter.isTargetActivity(canonicalName)) {
            PackageVersionUtils.setCurrentActivity(manager, activity);
            PackageVersionUtils.setPending(manager, true);
            PackageVersionUtils.notifyActivityResumed(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PackageVersionUtils.setPending(manager, false);
        PackageVersionUtils.scheduleCheck(manager, activity, 200, ByteChainDecoder.decodeChain(new byte[]{}, 168));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PackageVersionUtils.setPending(manager, false);
        PackageVersionUtils.scheduleCheck(manager, activity, 0, StringDecoder.decode(new byte[]{}, 51));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        PackageVersionUtils.setPending(manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PackageVersionUtils.setPending(manager, false);

        if (PackageVersionUtils.getCurrentActivity(manager) == activity) {
            PackageVersionUtils.setCurrentActivity(manager, (Activity) null);
        }

        PackageVersionUtils.scheduleCheck(manager, activity, 0, StringDecoder.decode(new byte[]{}, 164));
        if (PackageVersionUtils.getTaskMap(manager) != null) {
            PackageVersionUtils.getTaskMap(manager).remove(activity.getClass().getCanonicalName());
        }

        PackageVersionUtils.getActivityList(manager).remove(activity);

        PackageVersionUtils.getHandler(manager).postDelayed(new DestroyCheckTask(this), 200);
    }
}
