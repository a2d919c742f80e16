package sdk.core.internal.cache.events.api;

/** A watcher that reloads what it shows when the screen's configuration changes. */
public interface ConfigWatcher {
    void refresh();
}
