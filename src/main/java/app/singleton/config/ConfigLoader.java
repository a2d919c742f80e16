package app.singleton.config;

import android.content.Context;

import app.ads.splash.SplashAdManager;
import sdk.vivo.init.VivoSdkHelper;

/** The channel's view of the settings: whether the remote settings are on, and whether privacy was passed to the SDK. */
public class ConfigLoader {

    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        Context context = SplashAdManager.instance().getContext();
        app.config.remote.ConfigLoader config = context == null ? null : app.config.remote.ConfigLoader.load(context);
        return config != null && config.enabled;
    }

    public boolean isPrivacyPassed() {
        return VivoSdkHelper.getInstance().isPrivacyPassed();
    }
}
