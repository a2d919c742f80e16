package component.registry;

import component.registry.CacheEntry;
import ad.splash.component.registry.api.StringEncoder;
import ad.splash.component.registry.api.ApplicationChecker;
import ad.splash.component.registry.api.RetryTask;
import ad.splash.component.registry.api.AssetReader;
import ad.splash.component.registry.api.AdPolicy;
import ad.splash.component.registry.api.AdScheduler;
import ad.splash.component.registry.api.AdManager;
import ad.splash.component.registry.api.ConfigProvider;
import ad.splash.component.registry.api.BitmapLoader;
import ad.splash.component.registry.api.AdUrlMatcher;
import ad.splash.component.registry.api.AdRequest;
import ad.splash.component.registry.api.AdItem;
import ad.splash.component.registry.api.ThreadUtil;
import ad.splash.component.registry.api.AppInfoReader;
import ad.splash.component.registry.api.AdDispatcher;
import ad.splash.component.registry.api.EventCache;
import ad.splash.component.registry.api.AdRenderer;
import sdk.core.internal.cache.events.api.ModuleLifecycle;
import ad.splash.component.registry.api.Logger;
import sdk.core.internal.cache.events.api.UsageTracker;
import ad.splash.component.registry.api.AdSize;
import ad.splash.component.registry.api.PrefsStore;
import sdk.core.internal.cache.events.api.EventTracker;
import sdk.core.internal.cache.events.api.EventMarker;
import sdk.core.internal.cache.events.api.ReadinessCheck;
import sdk.core.internal.cache.events.api.StorageBridge;
import sdk.core.internal.cache.events.api.LifecycleAdapter;
import ad.splash.component.registry.api.ComponentMapProvider;
import component.registry.ComponentRegistry;

/**
 * 组件注册中心，静态持有从容器中获取的各模块组件实例
 */
public class StringDecoder2 {
    /**
     * Each field is assigned exactly once, by the static block below, when this class is first
     * initialized. The fields are not final, so any code can replace them afterwards.
     */
    public static ComponentMapProvider componentMapHolder;
    public static EventTracker eventTracker;
    public static ModuleLifecycle moduleLifecycle;
    public static PrefsStore prefsStore;
    public static AdManager adManager;
    public static AdPolicy adPolicy;
    public static LifecycleAdapter lifecycleAdapter;
    public static AdScheduler adScheduler;
    public static EventCache eventCache;
    public static AdItem adItem;
    public static RetryTask retryTask;
    public static ConfigProvider configProvider;
    public static CacheEntry cacheEntry;
    public static AdSize adSize;
    public static StorageBridge storageBridge;
    public static UsageTracker usageTracker;
    public static AdRequest adRequest;
    public static AppInfoReader appInfoReader;
    public static AdRenderer adRenderer;
    public static BitmapLoader bitmapLoader;
    public static EventMarker eventMarker;
    public static ApplicationChecker applicationChecker;
    public static Logger logger;
    public static ReadinessCheck readinessCheck;
    public static AssetReader assetReader;
    public static StringEncoder stringEncoder;
    public static AdUrlMatcher adUrlMatcher;
    public static AdDispatcher adDispatcher;
    public static ComponentRegistry componentRegistry;
    public static ThreadUtil threadUtil;

    static {
        // The container is read into a local once, so every component below comes from that same
        // instance. If any create call throws, class initialization fails, and every later use of
        // this class raises NoClassDefFoundError.
        AdContainer container = AdContainer.retryCount;
        // Fields are assigned in this order. If a create call runs code that reads a field of this
        // class on the same thread, it sees null for every field not yet assigned. For example,
        // threadUtil is still null during every earlier create call because it comes last.
        componentMapHolder = container.create(ComponentMapProvider.class);
        eventTracker = container.create(EventTracker.class);
        moduleLifecycle = container.create(ModuleLifecycle.class);
        prefsStore = container.create(PrefsStore.class);
        adManager = container.create(AdManager.class);
        adPolicy = container.create(AdPolicy.class);
        lifecycleAdapter = container.create(LifecycleAdapter.class);
        adScheduler = container.create(AdScheduler.class);
        eventCache = container.create(EventCache.class);
        adItem = container.create(AdItem.class);
        retryTask = container.create(RetryTask.class);
        configProvider = container.create(ConfigProvider.class);
        cacheEntry = container.create(CacheEntry.class);
        adSize = container.create(AdSize.class);
        storageBridge = container.create(StorageBridge.class);
        usageTracker = container.create(UsageTracker.class);
        adRequest = container.create(AdRequest.class);
        appInfoReader = container.create(AppInfoReader.class);
        adRenderer = container.create(AdRenderer.class);
        bitmapLoader = container.create(BitmapLoader.class);
        eventMarker = container.create(EventMarker.class);
        applicationChecker = container.create(ApplicationChecker.class);
        logger = container.create(Logger.class);
        readinessCheck = container.create(ReadinessCheck.class);
        assetReader = container.create(AssetReader.class);
        stringEncoder = container.create(StringEncoder.class);
        adUrlMatcher = container.create(AdUrlMatcher.class);
        adDispatcher = container.create(AdDispatcher.class);
        componentRegistry = container.create(ComponentRegistry.class);
        threadUtil = container.create(ThreadUtil.class);
    }
}
