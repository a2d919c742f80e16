package app.sdk.order;

import android.content.Context;

import com.device.DeviceInfo;
import com.mi.ads.AdProvider;
import com.paybridge.PayBridge;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.config.remote.ConfigHolder;
import app.pay.order.ConfigOptions;
import app.pay.order.SdkCore;
import sdk.core.deeplink.EventCache;

/**
 * The channel platform's manager: finds a ready provider, keeps the providers' exit steps (the channel's exit dialog,
 * its page, the app's end), and the orders to hand back later.
 */
public class AdRequest {

    /** Told the result of an order. */
    public interface PayResultListener {
        void onResult(ConfigOptions result);
    }

    /** Told when an order starts, its id once it is paid, or that it ended unpaid. */
    public interface TradeIdListener {
        default void onStart() {
        }

        default void onTradeId(ConfigOptions order) {
        }

        default void onCancel() {
        }
    }

    /** Told the player's real-name state: verified or not, and the age (0 when unknown). */
    public interface CertificationCallback {
        void onResult(boolean verified, int age);
    }

    /** The same answer, for a listener the game keeps. */
    public interface CertificationListener extends CertificationCallback {
    }

    private static final AdRequest INSTANCE = new AdRequest();

    private Runnable exitCallback;
    private Runnable openExitGameCallback;
    private Runnable exitApplication;
    private Runnable gameExitCallback;
    private Runnable privilegeGame;
    private CertificationListener certificationListener;
    private boolean certified;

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

    /** The player confirmed the exit: the game's exit step runs and the game closes. */
    public void onExitConfirmed() {
        if (gameExitCallback != null) {
            gameExitCallback.run();
        }
        EventCache.getInstance().applicationExit();
    }

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    /** What runs when the channel opens the game from its privileged page. */
    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeGame = callback;
    }

    /** Makes the channel providers of this build. */
    public void init(Context context) {
        SdkCore.getInstance().providers();
    }

    /** Whether the channel has a page of this game to open (its more-games page). */
    public boolean isMoreGame() {
        return exitCallback != null;
    }

    public void openMoreGame() {
        if (exitCallback != null) {
            exitCallback.run();
        }
    }

    public boolean openMarket(String packageName) {
        return DeviceInfo.launchStoreLink(packageName);
    }

    /** Opens this game's page in the market, to rate it. */
    public boolean openAppraise() {
        return openMarket(DeviceInfo.getPackageName());
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    public boolean isCertificationed() {
        return certified;
    }

    /** Asks the channel for the player's real-name state; the callback and the kept listener hear it. */
    public void openCertification(final CertificationCallback callback) {
        VivoUnionSDK.getRealNameInfo(SdkCore.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                answer(callback, verified, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answer(callback, false, 0);
            }
        });
    }

    private void answer(CertificationCallback callback, boolean verified, int age) {
        certified = verified;
        if (callback != null) {
            callback.onResult(verified, age);
        }
        if (certificationListener != null) {
            certificationListener.onResult(verified, age);
        }
    }

    /** An order ended outside a provider (the pay-failed chooser was closed): its result goes out like any other. */
    public void handleOptions(ConfigOptions options) {
        PayBridge.onResult(options);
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
