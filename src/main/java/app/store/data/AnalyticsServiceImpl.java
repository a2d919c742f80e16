/*
 * Implements EventTracker by passing calls to the CompositeTracker singleton, which is fetched
 * again on every call; init, events and lifecycle callbacks each go to a matching tracker method.
 */
package app.store.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import sdk.core.internal.cache.events.api.EventTracker;

@ServiceImpl
public class AnalyticsServiceImpl implements EventTracker {
    @Override
    public void init(Context context) {
        com.talmetec.tracker.CompositeTracker.getInstance().init(context);
    }

    @Override
    public void trackEvent(Context context, String model, HashMap<String, String> params) {
        com.talmetec.tracker.CompositeTracker.getInstance().event(context, model, params);
    }

    /**
     * Data with object values goes to the tracker's crashUpload, not to event, so it takes a
     * different path from trackEvent.
     */
    @Override
    public void trackEventWithData(String model, HashMap<String, Object> params) {
        com.talmetec.tracker.CompositeTracker.getInstance().crashUpload(model, params);
    }

    /**
     * Here getInstance is called only for its side effect, and its result is discarded.
     */
    @Override
    public void onForeground() {
        // only makes sure the tracker instance exists
        com.talmetec.tracker.CompositeTracker.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Each activity callback passes the Activity unchanged to the matching tracker method for
        // create, resume, pause or destroy.
        com.talmetec.tracker.CompositeTracker.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        com.talmetec.tracker.CompositeTracker.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        com.talmetec.tracker.CompositeTracker.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttached(Application application, Context context) {
        com.talmetec.tracker.CompositeTracker.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        com.talmetec.tracker.CompositeTracker.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationTerminated(Application application) {
        com.talmetec.tracker.CompositeTracker.getInstance().applicationOnCreate(application);
    }
}
