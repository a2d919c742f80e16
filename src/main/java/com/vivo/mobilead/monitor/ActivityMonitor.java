/*
 * Tracks the app's activities through lifecycle callbacks to keep a foreground flag, the names of
 * live activity classes and the last resumed activity. Callers queue package names with
 * addPageEntry. The package-change receiver that registerReceiver2 registers then calls
 * onPageVisible, which marks the entry ready. In the foreground, once the interval has passed,
 * onPageVisible removes ready entries oldest first and shows a PackagePrompt for the first one
 * under ten minutes old. Page entries and receiver registration run on one worker thread, while
 * prompts and lifecycle state run on the main thread.
 */
package com.vivo.mobilead.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdReportHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PackagePrompt;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ActivityMonitor {
   private static final String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 100);

    /**
     * Time of the last prompt load, read in onPageVisible; starting at zero lets the first check
     * pass under the default interval.
     */
    private long lastShowTime;
    /**
     * Minimum gap between prompts, 300000 ms by default; setIntervalMillis ignores negative
     * values.
     */
    private long intervalMillis = 5 * 60 * 1000;
    /**
     * When false, addPageEntry and registerReceiver2 do nothing, but onPageVisible still handles
     * entries already queued.
     */
    private boolean enabled = true;
    /**
     * Simple class names of created, not yet destroyed activities, in creation order; two
     * instances of one class share a single name, so the first destroy removes it.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();

    /**
     * Set on every resume and never cleared, so it can still point at an activity that has since
     * been destroyed.
     */
    private Activity currentActivity;

    private PackagePrompt loader;
    private PackageChangeReceiver receiver;

    private StateListener listener;

    /**
     * False means foreground; a resume clears it, and only a pause of the last recorded activity
     * sets it.
     */
    private boolean inBackground = false;

    /**
     * Registration counter kept at 0 or 1: registerReceiver2 increments it only from 0, and
     * unregisterReceiver2 decrements it only above 0.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The flag is updated before the listener and reporter run, so both see the new state.
            inBackground = false;
            if (listener != null) {
                listener.onForeground();
            }
            AdReportHelper.getInstance().onAppResume();
            AdReportHelper.getInstance().setForeground(!inBackground);
            // This activity supplies the context for receiver registration, label lookup and the
            // prompt.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // 如果切到后台，没有页面在顶层了，在此做后台回调
            if (ActivityMonitor.this.isTopActivity(activity)) {
                // Pausing an activity whose name is not last in activityNames leaves the flag
                // unchanged.
                inBackground = true;
                if (listener != null) {
                    listener.onBackground();
                }
                AdReportHelper.getInstance().onAppPause();
                AdReportHelper.getInstance().setForeground(!inBackground);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying any activity dismisses the prompt, not only the activity that hosts it.
            if (loader != null) {
                loader.dismiss();
            }
            loader = null;
            removeActivity(activity);
        }
    };

    /**
     * Keyed by package name; insertion order lets onPageVisible scan the oldest entries first, and
     * only worker-thread tasks touch it.
     */
    private LinkedHashMap<String, PageEntry> pageEntries = new LinkedHashMap<>();

    private HandlerThread workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 186));

    private Handler workHandler;

    /**
     * The holder builds INSTANCE on first access, and class initialisation makes that creation
     * thread-safe.
     */
    public static class InstanceHolder {
        private static final ActivityMonitor INSTANCE = new ActivityMonitor();

        public static ActivityMonitor get() {
            return INSTANCE;
        }
    }

    private ActivityMonitor() {
        // The thread must be started before getLooper, which waits for a started thread's looper.
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());
    }

    public static ActivityMonitor getInstance() {
        return ActivityMonitor.InstanceHolder.get();
    }

    /**
     * 注册application全局监听的到Activity生命周期变化
     *
     */
    public void registerCallbacks(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }


    public void registerReceiver2() {
        // Checked on the caller's thread, while the count check runs later on the worker, so
        // repeated calls queue tasks but only one registers while the count is zero.
        if (enabled && currentActivity != null) {

            workHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (registerCount.get() == 0) {
                        registerCount.incrementAndGet();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(StringDecoder.decode(new byte[]{}, 29));
                        filter.addDataScheme(ByteChainDecoder.decodeChain(new byte[]{}, 192));
                        receiver = new PackageChangeReceiver();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Registered on the application context so the receiver is not
                                // tied to the current activity.
                                currentActivity.getApplicationContext().registerReceiver(
                                        receiver,
                                        filter,
                                        Context.RECEIVER_EXPORTED);
                            } else {
                                currentActivity.getApplicationContext().registerReceiver(
                                        receiver,
                                        filter
                                );
                            }
                        } catch (Exception e) {
                            // A failed registration is only logged, and the count stays at 1.
                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 195), ByteChainDecoder.decodeChain(new byte[]{}, 46));
                        }
                    }
                }
            });
        }
    }


    public void unregisterReceiver2() {
        // Runs on the caller's thread; with no resumed activity, the count and receiver are left
        // as they are.
        if (currentActivity == null) {
            return;
        }
        if (registerCount.get() > 0) {
            // Returning the count to zero lets the next registerReceiver2 create and register a
            // new receiver.
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception ignore) {
                LogUtil.logWarn(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 225));
            }
        }

    }

    public void addPageEntry(final String pageName) {
        if (!enabled) {
            return;
        }

        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }

                // A duplicate name keeps the first entry, so the ten-minute age is measured from
                // the first add.
                if (pageEntries.get(pageName) == null) {
                    PageEntry entry = new PageEntry();
                    entry.setName(pageName);
                    entry.setCreateTime(System.currentTimeMillis());
                    // Entries start not ready; only onPageVisible marks them ready.
                    entry.setReady(false);
                    pageEntries.put(pageName, entry);
                }
            }
        });
    }

    private void removePageEntry(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        pageEntries.remove(pageName);
    }

    private void addActivity(Activity activity) {
        // Activities whose class has an empty simple name, such as anonymous classes, are not
        // tracked.
        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String activityName = activity.getClass().getSimpleName();
        if (!activityNames.contains(activityName)) {
            activityNames.add(activityName);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        activityNames.remove(activity.getClass().getSimpleName());
    }

    /**
     * Returns the live list itself, so callers see later changes and can modify it.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    /**
     * 获取最顶层Activity名称
     *
     */
    public String getLastActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }


    /**
     * 收到包名广播后标记对应记录为就绪，
     * 前台且满足时间间隔时加载第一条未过期的就绪记录
     *
     */
    public void onPageVisible(final String pkgName) {
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                PageEntry pageEntry = pageEntries.get(pkgName);
                if (pageEntry == null) {
                    return;
                }
                pageEntry.setReady(true);

                // Example: with the default 300000 ms and lastShowTime 1000000, a broadcast at
                // 1200000 gives 200000, which is not greater, so nothing loads and the entry stays
                // ready for a later broadcast.
                boolean load = System.currentTimeMillis() - lastShowTime > intervalMillis;

                // 只在前台、且符合时间间隔控制条件时处理，其它条件不处理
                if (isForeground() && load) {

                    try {
                        // 遍历副本，循环内会移除记录
                        for (Map.Entry<String, PageEntry> entry :
                                new ArrayList<>(pageEntries.entrySet())) {
                            // Example: entries A (ready, 11 minutes old), B (ready, 2 minutes) and
                            // C (not ready): A is removed and skipped, B is removed and loaded,
                            // the loop stops, and C stays.
                            PageEntry pe = entry.getValue();
                            // 未就绪的记录不处理
                            if (!pe.isReady()) {
                                continue;
                            }
                            String pageName = entry.getKey();
                            removePageEntry(pageName);
                            // 记录时间超过10分钟，不再加载
                            if (System.currentTimeMillis() - pe.getCreateTime() > 10 * 60 * 1000) {
                                continue;
                            }

                            // Set before posting, so the interval starts even if loadPage later
                            // finds no label.
                            lastShowTime = System.currentTimeMillis();
                            loadPage(pageName);
                            break;
                        }
                    } catch (Exception e) {
                        String msg = StringDecoder.decode(new byte[]{}, 154) + e.getMessage();
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 61), msg);
                    }

                    // 记录清空后，注销广播监听
                    if (pageEntries.size() == 0) {
                        unregisterReceiver2();
                    }
                }
            }
        });
    }

    /**
     * 加载页面
     * 通过应用包名查找应用名称，并交给PackagePrompt展示
     *
     */
    public void loadPage(final String pkgName) {
        // Checked on the caller's thread; the label lookup and the prompt then run on the main
        // thread.
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appLabel = getAppLabel(pkgName);
                    // 应用名称为空，此应用已被卸载
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }
                    // Only one prompt is kept, and a new one replaces any shown before.
                    if (loader != null) {
                        loader.dismiss();
                    }
                    loader = new PackagePrompt(currentActivity);
                    loader.show(pkgName, appLabel);
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 226));
                }
            }
        });

    }

    /**
     * Returns an empty string when there is no activity, the package lookup throws, or the info is
     * null; loadPage treats empty as "do not show".
     */
    private String getAppLabel(String pkgName) {
        if (currentActivity == null) {
            return "";
        }
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        //通过try...catch防止这个方法抛异常
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            if (applicationInfo != null) {
                return pm.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Exception ignore) {
        }

        return "";
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isForeground() {
        return !inBackground;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntervalMillis(long millis) {
        // Zero is accepted, so any strictly positive elapsed time then permits a load.
        if (millis < 0) {
            return ;
        }
        intervalMillis = millis;
    }

    /**
     * 判断该Activity是否为前台的最顶层activity.
     */
    public boolean isTopActivity(Activity activity) {
        // With no tracked names or an unnamed activity, the activity counts as top, so its pause
        // reports background.
        if (activityNames.size() == 0) {
            return true;
        }

        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        String clsName = activity.getClass().getSimpleName();

        // Compares against the most recently created live class, not the one actually on screen.
        return clsName.equals(activityNames.get(activityNames.size() - 1));
    }

    /**
     * Both methods are called on the main thread from the lifecycle callbacks; setListener
     * replaces any earlier listener.
     */
    public interface StateListener {
        void onForeground();

        void onBackground();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

}
