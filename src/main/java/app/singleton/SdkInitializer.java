package app.singleton;

import android.app.Activity;
import android.app.Application;

import com.f.q.ModuleBase;

import app.asset.cache.LogHelper;

/** Starts the app's modules once: each {@link ModuleBase} of this build is made, set up and told the app is created. */
public final class SdkInitializer {

    /** The modules of this build, by class name. */
    private static final String[] MODULES = {"com.torvelia.init.StartupInitializer"};
    private static boolean started;

    public static void init(Activity activity) {
        if (started) return;
        started = true;
        Application application = activity.getApplication();
        for (String name : MODULES) {
            try {
                ModuleBase module = (ModuleBase) Class.forName(name).newInstance();
                module.init(application, application.getApplicationContext());
                module.onAppCreate(application);
            } catch (ReflectiveOperationException e) {
                LogHelper.info("SdkInitializer", "no module " + name + ": " + e);
            }
        }
    }
}
