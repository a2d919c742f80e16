/*
 * Pins an activity to the orientation it currently shows when its requested orientation still lets
 * it rotate, and remembers the original request per activity so restoreAll can put it back.
 * lockOrientation and restoreOrientation wrap applyOrientationLock and restoreAll and log any
 * IllegalStateException instead of throwing it. Without a restore, the activity stays locked; each
 * restore clears what was saved.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

/**
 * 横竖屏锁定：
 * 需要锁定屏幕时调用{@link #lockOrientation(android.app.Activity)}，恢复时调用{@link #restoreOrientation()}
 * <p>
 * 如果当前本身未设置横竖屏锁定，那么就采用current_orientation，并基于屏幕旋转角度来进行锁定
 */
public class OrientationLocker {


    /**
     * Weak keys let a finished activity be collected without a restore; each stored value is the
     * orientation requested before locking.
     */
    private Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

    /**
     * Only these rotating modes are locked, with FULL_USER added from API 18, where it first
     * exists. Activities already fixed to an orientation are neither changed nor saved.
     */
    private final static Set<Integer> supportedOrientations;

    static {
        if (Build.VERSION.SDK_INT >= 18) {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays
                    .asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER)));
        } else {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays
                    .asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
        }
    }

    public OrientationLocker() {
    }

    /**
     * Guards use of the reverse orientation constants, which exist from API 9.
     */
    private boolean isApiAbove8() {
        return Build.VERSION.SDK_INT > 8;
    }

    public void lockOrientation(Activity activity) {
        try {
            applyOrientationLock(activity);
        } catch (IllegalStateException stage) {
            Logger.e(StringDecoder.decode(new byte[]{}, 43), stage);
        }
    }


    public void restoreOrientation() {
        try {
            restoreAll();
        } catch (IllegalStateException e) {
            Logger.e(StringDecoder2.callback(new byte[]{}, 179), e);
        }
    }


    public void applyOrientationLock(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        if (supportedOrientations.contains(requestedOrientation)) {
            // 只有当设置的是不设置、USER、SENSOR、FULL_SENSOR、FULL_USER 的时候才需要进行锁定
            // 如果锁定屏幕，那么锁定current orientation even if user rotate screen
            int current_orientation = activity.getResources().getConfiguration().orientation;
            // Rotation picks the normal or reverse variant: landscape with ROTATION_180 or
            // ROTATION_270 becomes REVERSE_LANDSCAPE, and portrait with ROTATION_90 or
            // ROTATION_180 becomes REVERSE_PORTRAIT. For example, portrait at ROTATION_0 locks to
            // PORTRAIT.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Logger.i(StringDecoder2.callback(new byte[]{}, 158) + ((current_orientation == Configuration.ORIENTATION_LANDSCAPE) ? StringDecoder2.callback(new byte[]{-107,-12,-102,-2,-115,-18,-113,-1,-102}, 249) : StringDecoder.decode(new byte[]{83,121,112,101,76,65,61,61,10}, 59)) + StringDecoder2.callback(new byte[]{}, 246) + rotation);
            if (current_orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isApiAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (isApiAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // Saved after locking. A second lock before a restore sees the now-fixed orientation,
            // skips, and keeps the first saved value.
            savedOrientations.put(activity, requestedOrientation);
        }
    }

    public void restoreAll() {
        if (savedOrientations == null) {
            Logger.w(StringDecoder2.callback(new byte[]{}, 13));
            return;
        }
        // More than one saved activity only logs a warning; every saved activity is still
        // restored.
        if (savedOrientations.size() > 1) {
            Logger.w(StringDecoder.decode(new byte[]{}, 54));
        }
        Iterator<Activity> it = savedOrientations.keySet().iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }
        // Clearing makes a repeated restore do nothing until the next lock.
        savedOrientations.clear();
    }


}
