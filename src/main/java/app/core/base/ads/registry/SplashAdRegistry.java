package app.core.base.ads.registry;

import app.ads.splash.SplashAdManager;

/** Where the start-up modules find the app's context holder and its stored values. */
public final class SplashAdRegistry {

    private static final SplashAdRegistry INSTANCE = new SplashAdRegistry();

    public static SplashAdRegistry instance() {
        return INSTANCE;
    }

    public SplashAdManager getFallbackManager() {
        return SplashAdManager.instance();
    }
}
