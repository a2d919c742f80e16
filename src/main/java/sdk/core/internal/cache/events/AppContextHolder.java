package sdk.core.internal.cache.events;

import android.app.Application;

/** Holds the application once its base context is attached. */
public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    private Application application;

    public void attach(Application application) {
        this.application = application;
    }
}
