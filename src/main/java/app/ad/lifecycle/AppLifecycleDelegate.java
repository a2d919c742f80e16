package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.core.cache.EventCache;
import app.ad.sdk.base.event.api.AppLifecycleCallback;

@ServiceImpl
public class AppLifecycleDelegate implements AppLifecycleCallback {
    @Override
    public void init(Context base) {
        EventCache.getInstance().init();
    }

    @Override
    public void onAppStart() {
        EventCache.getInstance();
    }


    @Override
    public void onActivityCreate(Activity activity) {
        EventCache.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        EventCache.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        EventCache.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        EventCache.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        EventCache.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttach(Application app, Context base) {
        EventCache.getInstance().applicationAttachBaseContext(app, base);
    }
}
