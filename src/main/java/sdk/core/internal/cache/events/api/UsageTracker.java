package sdk.core.internal.cache.events.api;

/** Counts what the player has spent; as a widget, lays itself out again when the screen's configuration changes. */
public interface UsageTracker {
    void refresh();

    void track(int amount);

    int getCount();

    /** Hands on a tracked event (a page view) with its data. */
    void dispatch(String event, java.util.HashMap<String, Object> data);
}
