/*
 * Tracks the lifecycle state of Android activities for each task, through a single shared
 * instance. Each lifecycle callback stores a numeric state under the activity's task id, keyed by
 * the activity's hashCode. Entries keep the order in which they were first inserted, so
 * onActivityCreated can inspect the most recently added activity in the same task before it
 * records the new one. An instance destroyed by a configuration change stays marked until the next
 * creation in that task removes it. stoppedActivityKey holds the hashCode of an activity created
 * while the previous last entry was stopped, and it is cleared when that activity is destroyed.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    /*
     * 记录的状态值：
     * 1 已创建, 2 已开始, 3 已继续, 4 已暂停, 5 已停止,
     * 6 因配置变更而销毁（正常销毁时直接移除记录）
     */

    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_DESTROYED = 6;
    /**
     * Holds 0 when no activity qualifies; onActivityCreated sets it and onActivityDestroyed resets
     * it to 0 when the matching activity goes away.
     */
    private int stoppedActivityKey;

    /**
     * Maps a task id to an insertion-ordered map from activity hashCode to state; putting a key
     * that already exists updates its value without moving its position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates;

    private static volatile ActivityStateTracker instance;

    /**
     * Creates and stores an empty map the first time a task is seen, so callers never get null;
     * even a read such as getLastState leaves that empty map behind.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskActivityStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<Integer, Integer>();
            taskActivityStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    private ActivityStateTracker() {
        taskActivityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    }

    private void recordState(Activity activity, int newState) {
        getTaskStates(activity).put(activity.hashCode(), newState);
    }

    private void recordEvent(Activity activity, String e) {
    }

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks to the final entry, which is the activity most recently added to the task, not the one
     * most recently updated: after A created, B created, then A resumed, it still returns B.
     * Returns null when the task has no entries.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map<Integer, Integer> taskStates = getTaskStates(activity);
        Iterator<Map.Entry<Integer, Integer>> iterator = taskStates.entrySet().iterator();
        Map.Entry<Integer, Integer> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
        }
        return entry;
    }

    public int getStoppedActivityKey() {
        return stoppedActivityKey;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Read before recordState below; otherwise the last entry would always be the activity
        // that is being created.
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            if (lastState.getValue() == STATE_DESTROYED) {
                // 配置变更后重建，移除旧实例的记录
                LinkedHashMap<Integer, Integer> taskStates = getTaskStates(activity);
                taskStates.remove(lastState.getKey());
            } else if (lastState.getValue() == STATE_STOPPED) {
                // 上一个Activity已停止，记录新创建的Activity的key
                stoppedActivityKey = activity.hashCode();
            }
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 228));
        recordState(activity, STATE_CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // On a configuration change the entry is marked 6, so the recreated instance's
        // onActivityCreated can find and drop it; a normal destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, STATE_DESTROYED);
        } else {
            LinkedHashMap<Integer, Integer> taskStates = getTaskStates(activity);
            taskStates.remove(activity.hashCode());
        }
        if (activity.hashCode() == stoppedActivityKey) {
            stoppedActivityKey = 0;
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 118));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 147));
        recordState(activity, STATE_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 160));
        recordState(activity, STATE_RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 112));
        recordState(activity, STATE_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, ByteChainDecoder.decodeChain(new byte[]{}, 168));
        recordState(activity, STATE_STOPPED);
    }

}
