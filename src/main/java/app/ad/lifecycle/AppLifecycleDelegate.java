/*
 * Forwards application and activity lifecycle callbacks to the SplashAdManager singleton, so it
 * can follow activities as they are created, started, resumed and paused. Each callback that acts
 * fetches the singleton and calls one matching step on it. The destroyed-activity callback does
 * nothing. The foreground callback only obtains the instance.
 */
package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.splash.SplashAdManager;
import sdk.core.internal.cache.events.api.AppLifecycleListener;

@ServiceImpl
public class AppLifecycleDelegate implements AppLifecycleListener {
    @Override
    public void init(Context base) {
        // The base context passed in is not used, because the manager's init takes no arguments.
        SplashAdManager.instance().init();
    }

    @Override
    public void onForeground() {
        // Only obtains the instance and calls no foreground step on it.
        SplashAdManager.instance();
    }


    @Override
    public void onActivityCreated(Activity activity) {
        SplashAdManager.instance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SplashAdManager.instance().activityOnResume(activity);
    }

    public void onActivityStart(Activity activity) {
        SplashAdManager.instance().activityOnStart(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SplashAdManager.instance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // the context holder has no step for a destroyed activity
    }

    @Override
    public void onApplicationTerminated(Application application) {
        SplashAdManager.instance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttached(Application app, Context base) {
        SplashAdManager.instance().applicationAttachBaseContext(app, base);
    }
}
