/*
 * Receives application and activity lifecycle callbacks through LifecycleAdapter and forwards most
 * of them to the matching PluginManager method. Destroyed activities are ignored.
 */
package app.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.internal.cache.events.api.LifecycleAdapter;

@ServiceImpl
public class ModuleServiceImpl implements LifecycleAdapter {
    @Override
    public void init(Context context) {
        PluginManager.getInstance().init();
    }

    @Override
    public void onForeground() {
        // Calls no PluginManager method here; only the instance is fetched.
        PluginManager.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // The activity is passed on unchanged, null included, because no check happens here.
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttached(Application application, Context baseContext) {
        // Passes only the application on; the base context argument is not forwarded.
        PluginManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // the plug-ins have no step for a destroyed activity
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
