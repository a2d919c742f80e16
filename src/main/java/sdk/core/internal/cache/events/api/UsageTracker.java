package sdk.core.internal.cache.events.api;

/** Counts what the player has spent; as a widget, lays itself out again when the screen's configuration changes. */
public interface UsageTracker {
    void refresh();

    void track(int amount);

    int getCount();
}
