package component.registry;

import app.ads.splash.ActivityResultHandler;
import app.ads.splash.ResultDispatcher;
import app.ads.splash.TaskScheduler;
import sdk.core.internal.cache.events.api.AppLifecycleListener;
import sdk.core.internal.cache.events.api.EventTracker;

/** The components that the app's lifecycle hands on to; each stays null until one is registered. */
public class ComponentRegistry {
    public static EventTracker componentMapHolder;
    public static AppLifecycleListener interstitialAd;
    public static AppLifecycleListener rewardAd;
    public static ResultDispatcher nativeAd;
    public static ActivityResultHandler bannerAd;
    public static AppLifecycleListener splashAd;
    public static AppLifecycleListener videoAd;
    public static TaskScheduler scheduler;
}
