/*
 * Forwards the application's two start-up callbacks to AdRequest, each after the framework's own
 * step has run: attach first, create second.
 */
package app.ads.splash;

import android.app.Application;
import android.content.Context;

/** The application: hands its start to {@link AdRequest}. */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdRequest.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdRequest.onApplicationCreate(this);
    }
}
