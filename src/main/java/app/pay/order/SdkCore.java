package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mi.ads.AdProvider;
import com.paybridge.PayBridge;
import com.qq.e.base.IInApp;

import java.util.ArrayList;
import java.util.List;

import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import app.cache.model.RequestInfo;
import app.cache.model.Response2;
import app.config.remote.ConfigHolder;
import app.sdk.pay.order.AdEngine;

/**
 * The channel providers' core: creates the providers, starts them for the activities (canLoad), follows the
 * activities for them, and hands their results on.
 */
public class SdkCore {

    /** Told a value when the game's screen is up, so that a provider waiting for it goes on. */
    public interface IntCallback {
        void onValue(int value);
    }

    private static final SdkCore INSTANCE = new SdkCore();
    /** The channel providers of this build, by class name. */
    private static final String[] PROVIDERS = {"com.lansavo.vivosdk.VivoGameSdk"};
    private static final String TAG = "SdkCore";
    /** Where the spending limits keep what the player has spent. */
    private static final String SPENDING_PREFS = "spending";

    private final List<AdProvider> providers = new ArrayList<>();
    private final List<AdProvider> ready = new ArrayList<>();
    private Activity activity;
    private IntCallback intCallback;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static SdkCore dispatchNewIntent() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The activity in front, or the application's context while there is none. */
    public Context getContext() {
        return activity != null ? activity : SplashAdManager.instance().getContext();
    }

    public Application getApplication() {
        return SplashAdManager.instance().getApplication();
    }

    public String getConfigValue(String name) {
        return ConfigHolder.getInstance().getValue(name);
    }

    public void setIntCallbackBase(IntCallback callback) {
        intCallback = callback;
    }

    /** A provider that has started is ready to take orders. */
    public void register(AdProvider provider) {
        if (!ready.contains(provider)) {
            ready.add(provider);
        }
    }

    public List<AdProvider> getReadyProviders() {
        return ready;
    }

    /** An order result of a provider (or an order found again): handed on to the game's pay listeners. */
    public void process(ConfigOptions options) {
        PayBridge.onResult(options);
    }

    public void put(ConfigOptions options) {
        process(options);
    }

    /** An order check's answer: handed on to the providers' purchase listener. */
    public void handleResponse(Response2 response, RequestInfo info) {
        CacheManager.PurchaseListener listener = CacheManager.getInstance().getPurchaseListener();
        if (listener != null) {
            listener.accept(response, info);
        }
    }

    /** The channel providers of this build, made on first use. */
    public List<AdProvider> providers() {
        if (providers.isEmpty()) {
            for (String name : PROVIDERS) {
                try {
                    AdProvider provider = (AdProvider) Class.forName(name).newInstance();
                    provider.loadDefault(SplashAdManager.instance().getContext());
                    provider.currentAd = new AdEngine();
                    provider.currentAd.initPrefs(SPENDING_PREFS);
                    providers.add(provider);
                } catch (ReflectiveOperationException e) {
                    LogHelper.info(TAG, "no provider " + name + ": " + e);
                }
            }
        }
        return providers;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        providers();
    }

    public void applicationOnCreate(Application application) {
        providers();
    }

    /**
     * Starts each provider for the activity; for the game's activity a started provider is ready. A provider that
     * fails to start is logged and left out, so that the other providers and the activity go on.
     */
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        for (AdProvider provider : providers()) {
            provider.onActivityCreated(activity);
            if (provider.isLoaded()) continue;
            try {
                if (!provider.canLoad(activity) && activity instanceof IInApp) {
                    provider.markReady();
                }
            } catch (RuntimeException e) {
                LogHelper.logWithCause(TAG, provider.getClass().getName() + " failed to start", e);
                e.printStackTrace();
            }
        }
    }

    public void activityOnStart(Activity activity) {
        for (AdProvider provider : providers()) {
            provider.onActivityStarted(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (AdProvider provider : providers()) {
            provider.onActivityResumed(activity);
        }
        if (intCallback != null && activity instanceof IInApp) {
            intCallback.onValue(1);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdProvider provider : providers()) {
            provider.onActivityPaused(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdProvider provider : providers()) {
            provider.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (AdProvider provider : providers()) {
            provider.onNewIntent(intent);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AdProvider provider : providers()) {
            provider.onActivityDestroyed(activity);
        }
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
