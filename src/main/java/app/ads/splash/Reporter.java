package app.ads.splash;

import app.asset.cache.LogHelper;

/** Reports the start-up and agreement steps. */
public final class Reporter {

    private static final String TAG = "Reporter";

    public static void sendEvent(String event) {
        LogHelper.info(TAG, event);
    }
}
