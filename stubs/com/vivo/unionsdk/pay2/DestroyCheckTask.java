// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

// Runs shortly after an activity is destroyed: once the game has no activity left, reporting stops.
public class DestroyCheckTask implements Runnable {

    public final ActivityLifecycleTracker tracker;

    public DestroyCheckTask(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.getActivityList(tracker.manager).isEmpty()
                && PackageVersionUtils.getAdReportHelper(tracker.manager) != null) {
            PackageVersionUtils.getAdReportHelper(tracker.manager).stop();
        }
    }
}
