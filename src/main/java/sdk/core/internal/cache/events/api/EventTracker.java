/*
 * Adds two event-reporting calls to the lifecycle callbacks: one takes a Context with string
 * parameters, the other takes object-valued data without a Context.
 */
package sdk.core.internal.cache.events.api;

import android.content.Context;

import java.util.HashMap;

public interface EventTracker extends AppLifecycleListener {
    void trackEvent(Context context, String eventName, HashMap<String, String> params);

    void trackEventWithData(String eventName, HashMap<String, Object> data);
}
