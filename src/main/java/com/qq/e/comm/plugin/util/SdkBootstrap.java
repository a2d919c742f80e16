/*
 * Runs the SDK startup sequence, pulling the application context from the ad manager after the
 * plugin holder is initialized. It loads device identifiers, hooks up lifecycle tracking, starts
 * the processor hub, task scheduler, exposure tracking, network check and APK manager, and
 * initializes crash reporting. Several steps are gated by integer settings read from the manager's
 * settings object. Background work, such as the all-ID fetch and optional ad preloading, is handed
 * to executors so startup does not wait on it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.PluginHolder;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.impl.AllIdProvider;
import com.qq.e.comm.plugin.exposure.tracker.ExposureTracker;
import com.qq.e.comm.plugin.load.AdLoader;
import com.qq.e.comm.plugin.net.NetworkChecker;
import com.qq.e.comm.plugin.processor.ProcessorHub;
import com.qq.e.comm.plugin.task.TaskScheduler;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 初始化相关操作
 */
public class SdkBootstrap {
    private static void emptyHook() {

    }

    public static void initSdk() {
        System.currentTimeMillis();
        PluginHolder.getInstance().init();
        final Context context = GDTADManager.getInstance().getAppContext();
        DeviceIdType.AAID.load(context);
        registerLifecycleCallbacks(context); // 注册Activity生命周期回调
        AppForegroundMonitor.getInstance().init(context);
        ContextInitializer.init(context);
        DeviceInitializer.reportAndroidIdPermission();
        DeviceInitializer.reportDeviceIdPermission();
        // The IMEI provider's id is read here so the plugin version cache can use it for its
        // sampling decision.
        String deviceId = DeviceIdType.IMEI.getProvider().getId(context);
        PluginVersionCache.getInstance().updateSampling(deviceId);
        ClassLoadChecker.getInstance().reset();
        ProcessorHub.getInstance().start();
        b.a(context);
        InstallTimeReporter.loadInstallTimes(context);
        submitAllId(context);
        emptyHook();
        startPluginTask(context);
        TaskScheduler.getInstance().start();
        // crash report
        CrashHandler.init();
        // Runs right after the handler is installed, so crash reporting is ready before the
        // remaining services start.
        CrashHandler.reportCrashIfNeeded();
        ExposureTracker.init(context);
        NetworkChecker.check();

        ApkManager.getInstance().start();

        // The setting defaults to 0, so preloading runs only when it is explicitly set to 1. Any
        // throwable from loading is swallowed so it cannot break startup.
        if (GDTADManager.getInstance().getSM().getInteger(ByteChainDecoder.decodeChain(new byte[]{}, 22), 0) == 1) {
            ThreadRunner.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new AdLoader(context).load().start();
                    } catch (Throwable e) {
                    }
                }
            });

        }


    }

    private static void startPluginTask(Context context) {
        // Cache cleanup is scheduled only in the main process, so other processes of the app do
        // not repeat it.
        if (ProcessUtil.isMainProcess(context)) {
            new CacheCleaner().scheduleClean();
        }
    }

    private static void submitAllId(final Context context) {
        // Both privacy consent and the setting (default 1) are required. The fetch then runs on
        // the shared cached executor instead of the startup thread.
        if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 92), 1) == 1) {
            ExecutorHolder.sharedCachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    ((AllIdProvider) DeviceIdType.ALLID.getProvider()).fetch(context, false);
                }
            });
        }
    }

    /*
     * 注册 Application回调
     */
    private static void registerLifecycleCallbacks(Context context) {
        // The setting defaults to 0, so callbacks are off unless they are enabled remotely. A null
        // context also skips registration.
        if (null == context || GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 227), 0) == 0) {
            return;
        }
        // Registration goes through the application context, and only when that context is an
        // Application instance.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }


}
