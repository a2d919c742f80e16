package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;

/** The app's run state: whether it is in front, and how it ends. */
public final class AppRuntimeUtils {

    private static final String TAG = "AppRuntimeUtils";

    /** Whether one of the app's activities is in front (logged). */
    public static boolean checkAndLogFlag() {
        boolean foreground = SplashAdManager.instance().getResumedActivity() != null;
        LogHelper.info(TAG, "in front: " + foreground);
        return foreground;
    }

    /** Ends the app: its activity closes and its process is killed. */
    public static void killAllProcesses(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
