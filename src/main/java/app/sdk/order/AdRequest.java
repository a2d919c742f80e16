package app.sdk.order;

import com.mi.ads.AdProvider;

import app.config.remote.ConfigHolder;
import app.pay.order.ConfigOptions;
import app.pay.order.SdkCore;
import sdk.core.deeplink.EventCache;

/**
 * The channel platform's manager: finds a ready provider, keeps the providers' exit steps (the channel's exit dialog,
 * its page, the app's end), and the orders to hand back later.
 */
public class AdRequest {

    private static final AdRequest INSTANCE = new AdRequest();

    private Runnable exitCallback;
    private Runnable openExitGameCallback;
    private Runnable exitApplication;

    public static AdRequest getInstance() {
        return INSTANCE;
    }

    /** The ready provider of the platform with the id, or null. */
    public AdProvider getProvider(int platformId) {
        for (AdProvider provider : SdkCore.getInstance().getReadyProviders()) {
            if (provider.getPlatformId() == platformId) {
                return provider;
            }
        }
        return null;
    }

    /** The channel's page of this game. */
    public void setExitCallback(Runnable callback) {
        exitCallback = callback;
    }

    /** The channel's exit dialog. */
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    /** How the app ends itself. */
    public void exitApplication(Runnable callback) {
        exitApplication = callback;
    }

    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
    }

    /** The player confirmed the exit: the game closes. */
    public void onExitConfirmed() {
        EventCache.getInstance().applicationExit();
    }

    /** An order found again (a missed order): handed back like a result. */
    public void setConfig(ConfigOptions options) {
        SdkCore.getInstance().put(options);
    }

    public static AdRequest dispatchNewIntent() {
        return INSTANCE;
    }

    /** A pay setting of the channel (app id, keys, notify address), from the settings. */
    public String getOrderUrl(String name) {
        String value = ConfigHolder.getInstance().getValue(name);
        return value == null ? "" : value;
    }
}
