/*
 * Implements ModuleLifecycle as a thin adapter that forwards each lifecycle callback to the shared
 * PluginManager instance, which does the actual work. The Context passed to init is not handed on,
 * since the manager's own init takes no arguments.
 */
package app.license.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.internal.cache.events.api.ModuleLifecycle;

@ServiceImpl
public class ModuleServiceImpl implements ModuleLifecycle {
    @Override
    public void init(Context context) {
        PluginManager.getInstance().init();
    }

    @Override
    public void onForeground() {
        // Only obtains the shared manager; no further call is made on it.
        PluginManager.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PluginManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttached(Application application, Context context) {
        // Both the application and its base context are passed through unchanged.
        PluginManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationTerminated(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }
}
