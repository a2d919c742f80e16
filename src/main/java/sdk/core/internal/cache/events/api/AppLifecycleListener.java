/*
 * Declares the callbacks a component receives for setup, activity creation, resume, pause and
 * destruction, application attach and termination, and a move to the foreground.
 */
package sdk.core.internal.cache.events.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycleListener {
    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onApplicationAttached(Application application, Context context);

    void onApplicationTerminated(Application application);

    void onForeground();
}
