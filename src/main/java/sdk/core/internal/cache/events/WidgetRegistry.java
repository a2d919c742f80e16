package sdk.core.internal.cache.events;

import sdk.core.internal.cache.events.api.ConfigWatcher;
import sdk.core.internal.cache.events.api.UsageTracker;

/** The widgets on the game's screen that follow configuration changes; null while none is shown. */
public final class WidgetRegistry {
    public static UsageTracker adCardView;
    public static ConfigWatcher configWatcher;
}
