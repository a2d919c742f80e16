package component.registry;

import app.ads.splash.ActivityResultHandler;
import app.ads.splash.ResultDispatcher;
import app.ads.splash.TaskScheduler;
import app.sdk.core.base.ui.dialog.CommonDialog;
import sdk.core.internal.cache.events.api.AdSdkService;
import sdk.core.internal.cache.events.api.AppLifecycleListener;
import sdk.core.internal.cache.events.api.EventBridge;
import sdk.core.internal.cache.events.api.EventTracker;
import sdk.core.internal.cache.events.api.LifecycleAdapter;
import sdk.core.internal.cache.events.api.ModuleLifecycle;
import sdk.core.internal.cache.events.api.UsageTracker;

/**
 * 组件注册中心，静态持有从容器中获取的各模块组件实例
 */
public class ComponentRegistry {
    /**
     * Each field is assigned exactly once, by the static block below, when this class is first
     * initialized. The fields are not final, so any code can replace them afterwards. splashAd and
     * videoAd are the exception: no registry of this build holds a splash or video component, so they
     * stay null until one is set, and their readers check for null.
     */
    public static EventTracker componentMapHolder;
    public static ModuleLifecycle interstitialAd;
    public static LifecycleAdapter rewardAd;
    public static ResultDispatcher nativeAd;
    public static ActivityResultHandler bannerAd;
    public static AppLifecycleListener splashAd;
    public static AppLifecycleListener videoAd;
    public static TaskScheduler scheduler;
    public static UsageTracker instance;
    public static CommonDialog commonDialog;
    public static AdSdkService adRequest;
    public static EventBridge bridge;
    static {
        // The container is read into a local once, so every component below comes from that same
        // instance. If any create call throws, class initialization fails, and every later use of
        // this class raises NoClassDefFoundError.
        AdContainer container = AdContainer.retryCount;
        // Fields are assigned in this order. If a create call runs code that reads a field of this
        // class on the same thread, it sees null for every field not yet assigned.
        componentMapHolder = container.create(EventTracker.class);
        interstitialAd = container.create(ModuleLifecycle.class);
        rewardAd = container.create(LifecycleAdapter.class);
        nativeAd = container.create(ResultDispatcher.class);
        bannerAd = container.create(ActivityResultHandler.class);
        scheduler = container.create(TaskScheduler.class);
        instance = container.create(UsageTracker.class);
        commonDialog = container.create(CommonDialog.class);
        adRequest = container.create(AdSdkService.class);
        bridge = container.create(EventBridge.class);
    }
}
