/*
 * Decides whether the calling process is the app's main one by finding its pid among the running
 * processes and comparing that process's name with the package name.
 */
package app.asset.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Tells the app's main process from its other processes. */
public final class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the process list is unavailable or has no entry for this pid, the process counts as
        // the main one.
        return true;
    }
}
