package sdk.core.lib.ads.config;

import android.content.Context;

import app.ads.splash.SplashAdManager;

/** Looks a name up among the app's string resources: the file names of the plug-in configs stand there. */
public final class StringLookup {

    private static final StringLookup INSTANCE = new StringLookup();

    public static StringLookup getInstance() {
        return INSTANCE;
    }

    public String lookup(String name) {
        Context context = SplashAdManager.instance().getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String getString(String name) {
        return lookup(name);
    }
}
