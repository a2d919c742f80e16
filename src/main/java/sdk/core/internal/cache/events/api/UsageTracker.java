package sdk.core.internal.cache.events.api;

/** A widget that lays itself out again when the screen's configuration changes. */
public interface UsageTracker {
    void refresh();
}
