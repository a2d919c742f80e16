/*
 * Static Android helpers that unwrap a Context to its Activity, move the app's task to the
 * foreground and check whether an Activity is still usable.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import app.battery.strings.ByteChainDecoder;

public class ActivityUtil {
    /**
     * Recurses through ContextWrapper base contexts until one is an Activity; null, or any context
     * that is not a ContextWrapper, ends the search with null.
     */
    public static Activity getActivity(Context context) {

        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    // 后台拉起app
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // Runs only when this setting is nonzero, and the setting is read with 1 as its fallback
        // value.
        if (GDTADManager.getInstance().getSM().getInteger(ByteChainDecoder.decodeChain(new byte[]{}, 134), 1) != 0) {
            try {
                Context mAppContext = GDTADManager.getInstance().getAppContext();
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mAppContext.checkSelfPermission(ByteChainDecoder.decodeChain(new byte[]{}, 49)) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityManager activityManager = (ActivityManager) mAppContext
                            .getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 164));
                    // Looks at up to 20 running tasks and moves the first one whose top activity
                    // belongs to this package; flag 1 is ActivityManager.MOVE_TASK_WITH_HOME. Any
                    // failure, such as a task with no top activity, is caught and logged below.
                    List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(20);
                    if (taskInfos != null) {
                        for (ActivityManager.RunningTaskInfo info : taskInfos) {
                            if (mAppContext.getPackageName().equals(info.topActivity.getPackageName())) {
                                activityManager.moveTaskToFront(info.id, 1);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 214), e);
            }
        }
    }

    /**
     * isDestroyed exists only from API 17, so older devices check isFinishing alone; a null
     * activity yields false.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 17)
            return !activity.isFinishing() && !activity.isDestroyed();
        if (activity != null && Build.VERSION.SDK_INT < 17)
            return !activity.isFinishing();
        return false;
    }

}
