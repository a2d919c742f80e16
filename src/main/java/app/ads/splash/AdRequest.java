/*
 * Routes Android application and activity lifecycle events to the SplashAdManager singleton and to
 * whichever ad components are registered in ComponentRegistry. The expected order is
 * attachBaseContext, then onApplicationCreate, which loads the activity name list and registers
 * lifecycle callbacks, then initialize, which turns on the activity dispatchers. A resume that
 * arrives before initialize stores its activity, and initialize later replays a created and a
 * resumed event for it. Static flags make each of the three entry points act only once per
 * process. Activity events reach listeners only when the activity's name is not matched by the
 * loaded list.
 */
package app.ads.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.obvara.EventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cache.AppSession;
import app.asset.cache.AssetReader;
import app.asset.cache.IpCityManager;
import app.asset.cache.LogHelper;
import app.asset.cache.ProcessUtils;
import app.logging.Logger;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import sdk.core.internal.cache.events.AppContextHolder;
import component.registry.ComponentRegistry;
import app.ads.splash.ActivityResultHandler;
import sdk.core.internal.cache.events.api.AppLifecycleListener;
import app.ads.splash.ResultDispatcher;
import app.ads.splash.TaskScheduler;
import sdk.core.internal.cache.events.hooks.Task;

/**
 * All members are static, so the flags, pending activity, list and options below are shared by
 * every caller in the process.
 */
public final class AdRequest {
    /**
     * Set on the first onApplicationCreate so that later calls return at once.
     */
    public static boolean applicationCreated;
    /**
     * Holds the last activity resumed before initialize; initialize replays events for it and then
     * clears it.
     */
    public static Activity pendingActivity;
    /**
     * Guard that lets attachBaseContext run only once.
     */
    public static boolean attached;
    /**
     * Set by initialize. Until it is true, the created, paused and destroyed dispatchers drop
     * events and the resume dispatcher parks the activity.
     */
    public static boolean initialized;
    /**
     * Name fragments read from an asset by loadWhitelist. It stays null if that asset fails to
     * parse, and then matchesWhitelist lets every activity through.
     */
    public static JSONArray whitelist;
    /**
     * Options passed to initialize, possibly null; startSdk reads its secure flag.
     */
    public static ReportOptions cacheConfig;

    public static void onActivityStub(Activity activity) {
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    /**
     * Notifies SplashAdManager first, then each non-null listener in a fixed order:
     * componentMapHolder, interstitial, reward, native, banner, splash, video. An event that
     * arrives before initialize is dropped, not stored; initialize synthesizes one for the pending
     * activity.
     */
    public static void dispatchActivityCreated(Activity activity) {
        if (!(initialized && activity != null)) return;
        // getLocalClassName gives the class name without the app package prefix, so list entries
        // are compared against that shorter form.
        if (!AdRequest.matchesWhitelist(activity.getLocalClassName())) return;
        SplashAdManager.instance().activityOnCreate(activity);
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.interstitialAd) != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.rewardAd) != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.nativeAd) != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.bannerAd) != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.splashAd) != null) {
            listener.onActivityCreated(activity);
        }
        if ((listener = ComponentRegistry.videoAd) != null) {
            listener.onActivityCreated(activity);
        }
    }

    public static void dispatchActivityResumed(Activity activity) {
        boolean ready = initialized;
        // Only the latest early activity is kept, so an earlier one is overwritten, and a null
        // activity is stored as well.
        if (!ready) {
            // Kept until initialize() runs
            pendingActivity = activity;
            return;
        }
        // After the early return, ready is always true at this point, so this check only filters
        // out a null activity.
        if (!(ready && activity != null)) return;
        if (!AdRequest.matchesWhitelist(activity.getLocalClassName())) return;
        SplashAdManager.instance().activityOnResume(activity);
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.interstitialAd) != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.rewardAd) != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.nativeAd) != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.bannerAd) != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.splashAd) != null) {
            listener.onActivityResumed(activity);
        }
        if ((listener = ComponentRegistry.videoAd) != null) {
            listener.onActivityResumed(activity);
        }
    }

    /**
     * Uses the same listener order as the created dispatcher, and SplashAdManager hears the pause
     * before any listener does.
     */
    public static void dispatchActivityPaused(Activity activity) {
        if (!(initialized && activity != null)) return;
        if (!AdRequest.matchesWhitelist(activity.getLocalClassName())) return;
        SplashAdManager.instance().activityOnPause(activity);
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.interstitialAd) != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.rewardAd) != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.nativeAd) != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.bannerAd) != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.splashAd) != null) {
            listener.onActivityPaused(activity);
        }
        if ((listener = ComponentRegistry.videoAd) != null) {
            listener.onActivityPaused(activity);
        }
    }

    /**
     * Only componentMapHolder and interstitialAd receive destroy events, and SplashAdManager is
     * not told.
     */
    public static void dispatchActivityDestroyed(Activity activity) {
        if (!(initialized && activity != null)) return;
        if (!AdRequest.matchesWhitelist(activity.getLocalClassName())) return;
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
        if ((listener = ComponentRegistry.interstitialAd) != null) {
            listener.onActivityDestroyed(activity);
        }
    }

    /**
     * Applies no initialized or list check. attachBaseContext calls it before any listener
     * receives onApplicationAttached.
     */
    public static void dispatchForeground() {
        AppLifecycleListener appLifecycleListener = ComponentRegistry.componentMapHolder;
        if (appLifecycleListener != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.interstitialAd) != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.rewardAd) != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.nativeAd) != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.bannerAd) != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.splashAd) != null) {
            appLifecycleListener.onForeground();
        }
        if ((appLifecycleListener = ComponentRegistry.videoAd) != null) {
            appLifecycleListener.onForeground();
        }
    }

    // Returns false when the activity name matches an entry of the configured list.
    public static boolean matchesWhitelist(String s) {
        // The comparison ignores case and works both ways: a match is an entry inside the name or
        // the name inside an entry. Example: the name "ui.MainActivity" and the entry
        // "MainActivity" lowercase to "ui.mainactivity" and "mainactivity"; the first contains the
        // second, so the method returns false. Empty entries are skipped, and an entry that cannot
        // be read as a string is printed and skipped. An empty or null name, or no list at all,
        // gives true.
        String prefix = ByteChainDecoder.decodeChain(new byte[]{}, 201);
        String lowerCase = s;
        String message = prefix + s;
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 251), message);
        if (!TextUtils.isEmpty(s) && AdRequest.whitelist != null) {
            for (int i = 0; i < AdRequest.whitelist.length(); i++) {
                try {
                    // Lowercasing again on each pass changes nothing after the first one. If the
                    // loop never runs, the final log shows the name in its original case.
                    lowerCase = lowerCase.toLowerCase();
                    String string2 = AdRequest.whitelist.getString(i).toLowerCase();
                    if (TextUtils.isEmpty(string2)) {
                        continue;
                    }
                    if (!lowerCase.contains(string2) && !string2.contains(lowerCase)) {
                        continue;
                    }
                    LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 247) + lowerCase);
                    return false;
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
        }
        String result = ByteChainDecoder.decodeChain(new byte[]{}, 237) + lowerCase;
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 214), result);
        return true;
    }

    /**
     * Calls SplashAdManager and AppSession, then each listener's onApplicationTerminated.
     * Interstitial and reward, and updateLevel(1), run only in the main process; the other
     * listeners run in every process.
     */
    public static void onApplicationCreate(final Application application) {
        if (applicationCreated) return;
        applicationCreated = true;
        String loadEntry = StringDecoder.decode(new byte[]{}, 37) + application;
        LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 69), loadEntry);
        SplashAdManager.instance().applicationOnCreate(application);
        AppSession.getInstance().init();
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.onApplicationTerminated(application);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if ((listener = ComponentRegistry.interstitialAd) != null) {
                listener.onApplicationTerminated(application);
            }
            if ((listener = ComponentRegistry.rewardAd) != null) {
                listener.onApplicationTerminated(application);
            }
            AspectUtil.updateLevel(1);
        }
        if ((listener = ComponentRegistry.nativeAd) != null) {
            listener.onApplicationTerminated(application);
        }
        if ((listener = ComponentRegistry.bannerAd) != null) {
            listener.onApplicationTerminated(application);
        }
        if ((listener = ComponentRegistry.videoAd) != null) {
            listener.onApplicationTerminated(application);
        }
        if ((listener = ComponentRegistry.scheduler) != null) {
            listener.onApplicationTerminated(application);
        }
        // Loads the list before the callbacks are registered, so the first forwarded events are
        // already filtered. They still do nothing until initialize sets its flag.
        AdRequest.loadWhitelist(application);
        // Only created, resumed, paused and destroyed are forwarded. The started, stopped and
        // save-state callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AdRequest.dispatchActivityCreated(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AdRequest.dispatchActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdRequest.dispatchActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AdRequest.dispatchActivityResumed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * Interstitial, reward and native are attached, and updateLevel(0) runs, only in the main
     * process. Banner and video are attached in every process.
     */
    public static void attachBaseContext(Application application, Context context) {
        if (attached) return;
        attached = true;
        // Installed first so that classes in secondary dex files can be loaded before anything
        // below touches them.
        MultiDex.install(context);
        SplashAdManager.instance().applicationAttachBaseContext(application, context);
        AppContextHolder.instance.attach(application);
        // Foreground listeners fire before any onApplicationAttached call.
        AdRequest.dispatchForeground();
        AppLifecycleListener appLifecycleListener = ComponentRegistry.componentMapHolder;
        if (appLifecycleListener != null) {
            appLifecycleListener.onApplicationAttached(application, context);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if ((appLifecycleListener = ComponentRegistry.interstitialAd) != null) {
                appLifecycleListener.onApplicationAttached(application, context);
            }
            if ((appLifecycleListener = ComponentRegistry.rewardAd) != null) {
                appLifecycleListener.onApplicationAttached(application, context);
            }
            if ((appLifecycleListener = ComponentRegistry.nativeAd) != null) {
                appLifecycleListener.onApplicationAttached(application, context);
            }
            AspectUtil.updateLevel(0);
        }
        if ((appLifecycleListener = ComponentRegistry.bannerAd) != null) {
            appLifecycleListener.onApplicationAttached(application, context);
        }
        if ((appLifecycleListener = ComponentRegistry.videoAd) != null) {
            appLifecycleListener.onApplicationAttached(application, context);
        }
    }

    /**
     * The flag is set before any work, so a nested call made during setup returns at once. Verbose
     * settings reach the logger and the manager only when options are given.
     */
    public static void initialize(final Context context, ReportOptions reportOptions) {
        if (initialized) return;
        AdRequest.cacheConfig = reportOptions;
        initialized = true;
        if (reportOptions != null) {
            Logger.getInstance().setEnabled(reportOptions.getVerbose());
            SplashAdManager.instance().setVerbose(reportOptions.getVerbose());
        }
        if (pendingActivity != null) {
            // The parked activity becomes the manager's current activity before the manager's init
            // runs.
            SplashAdManager.instance().setCurrentActivity(pendingActivity);
        }
        SplashAdManager.instance().init();
        AppLifecycleListener listener = ComponentRegistry.componentMapHolder;
        if (listener != null) {
            listener.init(context);
        }
        // With a scheduler, startSdk is handed to it as a task before the scheduler's own init,
        // and when the task runs depends on the scheduler. Without one, startSdk runs
        // synchronously here, before the native, splash, video and banner init calls.
        TaskScheduler scheduler = ComponentRegistry.scheduler;
        if (scheduler != null) {
            scheduler.execute(new Task() {

                @Override
                public void execute() {
                    AdRequest.prepare(context);
                }
            });
            ComponentRegistry.scheduler.init(context);
        } else {
            AdRequest.startSdk(context);
        }
        if ((listener = ComponentRegistry.nativeAd) != null) {
            listener.init(context);
        }
        if ((listener = ComponentRegistry.splashAd) != null) {
            listener.init(context);
        }
        if ((listener = ComponentRegistry.videoAd) != null) {
            listener.init(context);
        }
        if ((listener = ComponentRegistry.bannerAd) != null) {
            listener.init(context);
        }
        // Replays created and then resumed for the parked activity. Because initialized is now
        // true, the resume call dispatches instead of parking the activity again. The field is
        // cleared only after both calls.
        Activity activity = pendingActivity;
        if (activity != null) {
            AdRequest.dispatchActivityCreated(activity);
            AdRequest.dispatchActivityResumed(pendingActivity);
            pendingActivity = null;
        }
        IpCityManager.getInstance().fetchCityInfo();
    }

    /**
     * Body of the scheduled task; it behaves the same as calling startSdk directly.
     */
    public static void prepare(Context context) {
        AdRequest.startSdk(context);
    }

    /**
     * A parse failure is printed and leaves the list as it was. If the checked key is absent, the
     * list is also left unchanged.
     */
    public static void loadWhitelist(Context context) {
        String content = AssetReader.readAsset(StringDecoder.decode(new byte[]{}, 3), context);
        try {
            JSONObject object = new JSONObject(content);
            if (object.has(ByteChainDecoder.decodeChain(new byte[]{}, 3))) {
                whitelist = object.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 2));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    /**
     * Only the banner component receives new intents.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        ActivityResultHandler activityResultHandler = ComponentRegistry.bannerAd;
        if (activityResultHandler != null) {
            activityResultHandler.onNewIntent(intent);
        }
    }

    /**
     * Marks the manager as reported and starts reporting. Interstitial init runs only when options
     * exist and are secure, so otherwise it is never initialized here or in initialize. Reward
     * init always runs.
     */
    public static void startSdk(Context context) {
        SplashAdManager.instance().setReported(true);
        AdRequest.startReporting(context);
        ReportOptions options = cacheConfig;
        if (options != null && options.getSecure()) {
            AppLifecycleListener listener = ComponentRegistry.interstitialAd;
            if (listener != null) {
                listener.init(context);
            }
        }
        AppLifecycleListener listener = ComponentRegistry.rewardAd;
        if (listener != null) {
            listener.init(context);
        }
    }

    /**
     * Logs one line, then asks EventReporter to check whether it is enabled.
     */
    public static void startReporting(Context context) {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 225), ByteChainDecoder.decodeChain(new byte[]{}, 140));
        EventReporter.checkEnabled();
    }

    /**
     * Results go to the banner component and then the native component, each only if it is
     * registered.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityResultHandler activityResultHandler = ComponentRegistry.bannerAd;
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
        ResultDispatcher resultDispatcher = ComponentRegistry.nativeAd;
        if (resultDispatcher != null) {
            resultDispatcher.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

}
