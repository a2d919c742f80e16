// Stand-in for the ad SDK's app-state report helper (outside code, not served), written from its callers (monitor.ActivityMonitor): keeps whether the app is in the foreground and when it last resumed or paused.
package com.vivo.mobilead.manager;

public class AdReportHelper {
    private static final AdReportHelper INSTANCE = new AdReportHelper();
    private volatile boolean foreground;
    private volatile long resumeTime;
    private volatile long pauseTime;

    public static AdReportHelper getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void onAppResume() {
        resumeTime = System.currentTimeMillis();
    }

    public void onAppPause() {
        pauseTime = System.currentTimeMillis();
    }

    /** Whether the app is in the foreground (cache.AppDownloadTask starts an install only then). */
    public boolean isReportEnabled() {
        return foreground;
    }
}
