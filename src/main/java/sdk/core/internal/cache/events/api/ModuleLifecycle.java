package sdk.core.internal.cache.events.api;

/** The plug-in manager's component: follows the application and its activities. */
public interface ModuleLifecycle extends AppLifecycleListener {
}
