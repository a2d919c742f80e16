package sdk.core.internal.cache.events.api;

import android.content.Context;

import java.util.HashMap;

/** The registered component that hears app.asset.cache.AdActivityProvider's events, by the name its caller gives them. */
public interface EventBridge {
    void EVENT_CODE_6(Context context, String event, HashMap<String, String> params);
}
