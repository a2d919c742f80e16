/*
 * Routes ad requests for the vivo channel to one agent per ad format, picking the agent by
 * comparing the request's type string with decoded constants. init() has to run first: it creates
 * every agent and forwards pause, resume and destroy of the activity that SplashAdManager holds to
 * the agents. It also registers the SDK init callback. Until VivoAdInitializer reports success,
 * loadAD parks requests in adParamMap and openSplash parks one splash request in splashParam. The
 * callback replays both and then empties them, while openAD and closeAD dispatch showing and
 * closing by type in the same way.
 */
package renbezo.ads.vivo.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;
import renbezo.lifecycle.AdSource;
import app.ads.splash.SplashAdManager;
import ad.banner.BannerAdHelper;
import ad.banner.FloatIconAdManager;
import ad.banner.PlaqueAgent;
import adsdk.core.channel.vivo.VivoSplashLoader;
import app.ad.reward.vivo.AdItem;
import app.ad.nativeview.NativeAdController;
import app.asset.cache.LogHelper;
import ads.vivo.init.VivoAdInitializer;
import app.battery.strings.StringDecoder;

public class AdManager {
    /**
     * Prefix for each log message this class writes.
     */
    public static String TAG = StringDecoder.decode(new byte[]{}, 57);
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AdManager mInstance;

    private boolean isFirstSplash = true;
    /**
     * Splash request held back while the SDK is not initialised; a later openSplash overwrites it,
     * so only the most recent pending splash survives until the init callback loads it.
     */
    private AdRequest splashParam;
    private BannerAdHelper mVivoAgent;
    private NativeAdController mVivoNativeAgent;
    private VivoSplashLoader mVivoSplashAgent;
    private PlaqueAgent mVivoPlaqueAgent;
    private AdItem mVivoVideoAgent;
    private FloatIconAdManager mVivoIconAgent;
    private NativeMsgAgent mVivoNativeMAgent;
    // SDK 未初始化时缓存的广告请求，初始化成功后统一加载
    private Map<String, AdRequest> adParamMap = new HashMap<>();

    private final int RESUME = 1;

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * 清除超时的广告
     */
    public void clearTimeOutAd(AdRequest param) {
        // Each agent field is assigned only in init(), so this and the other dispatch methods need
        // init() to have run first.
        mVivoAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);
        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);
        mVivoPlaqueAgent.removeAd(param);
        mVivoVideoAgent.remove(param);
    }

    public void closeAD(AdRequest adRequest) {
        String type = adRequest.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 73), TAG + StringDecoder.decode(new byte[]{}, 59) + type
                + StringDecoder.decode(new byte[]{}, 26) + adRequest.getPosId());
        // Each branch compares against its own decoded constant; a type that matches none is
        // ignored and nothing is closed.
        if (type.equals(StringDecoder.decode(new byte[]{}, 115))) {
            mVivoAgent.closeBanner(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 87))
                || type.equals(StringDecoder.decode(new byte[]{}, 139))) {
            mVivoPlaqueAgent.release(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
            mVivoIconAgent.closeIconAd(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 64))) {
            mVivoVideoAgent.remove(adRequest);
        }
    }

    /**
     * Returns true unconditionally; SDK initialisation itself is started elsewhere, by initSDK or
     * openSplash.
     */
    public boolean init() {
        mVivoAgent = new BannerAdHelper();
        mVivoNativeAgent = new NativeAdController();
        mVivoNativeMAgent = new NativeMsgAgent();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new VivoSplashLoader();
        mVivoPlaqueAgent = new PlaqueAgent();
        mVivoVideoAgent = new AdItem();

        // The callbacks compare by reference against whatever activity SplashAdManager reports at
        // callback time, so events from any other activity are dropped.
        SplashAdManager.instance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (SplashAdManager.instance().getActivity() == activity) {
                    AdManager.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (SplashAdManager.instance().getActivity() == activity) {
                    AdManager.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (SplashAdManager.instance().getActivity() == activity) {
                    AdManager.this.onDestroy();
                }
            }
        });

        // Runs once the SDK reports success and replays everything that arrived too early.
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The pending splash is handled before the queued requests.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decode(new byte[]{}, 95))) {
                        mVivoSplashAgent.loadSplash(splashParam.getCodeId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so a later success callback does not load the same splash again.
                    splashParam = null;
                }
                for (Map.Entry<String, AdRequest> entry : adParamMap.entrySet()) {
                    AdRequest d = entry.getValue();
                    if (d != null) {
                        // Each parked request goes through loadAD again, so it is dispatched by
                        // type exactly as if it had arrived after initialisation.
                        AdManager.this.loadAD(d);
                    }
                }
                // Emptied after the replay so a repeated success does not load the same requests
                // twice.
                adParamMap.clear();
            }
        });

        return true;
    }

    /**
     * Starts initialisation only while it has not succeeded, using the source's app id; the
     * outcome reaches the callback registered in init().
     */
    public void initSDK(AdSource adSource) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            String appId = adSource.getAppId();
            VivoAdInitializer.getInstance().init(SplashAdManager.instance().getApplication(), appId);
        }
    }

    /**
     * A null request is ignored.
     */
    public void loadAD(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder.decode(new byte[]{}, 181),
                    TAG + StringDecoder.decode(new byte[]{}, 179) + adRequest.getType());
            // Keyed by code id, so a second early request with the same code id replaces the first
            // and only that one is replayed.
            adParamMap.put(adRequest.getCodeId(), adRequest);
            return;
        }
        String type = adRequest.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 34), TAG + StringDecoder.decode(new byte[]{}, 241) + type);
        if (type.equals(StringDecoder.decode(new byte[]{}, 176))) {
            // For this type the request loads itself: prepare is called before load, and no agent
            // is involved.
            adRequest.prepare();
            adRequest.load();
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 228))) {
            mVivoAgent.loadBanner(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 154))
                || type.equals(StringDecoder.decode(new byte[]{}, 33))
                || type.equals(StringDecoder.decode(new byte[]{}, 185))) {
            mVivoNativeAgent.loadAD(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 122))
                || type.equals(StringDecoder.decode(new byte[]{}, 223))) {
            mVivoNativeMAgent.loadMsg(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 13))) {
            mVivoIconAgent.loadIconAD(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 196))
                || type.equals(StringDecoder.decode(new byte[]{}, 158))) {
            mVivoPlaqueAgent.loadAd(adRequest);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 108))) {
            mVivoVideoAgent.createAd(adRequest);
        }
    }

    /**
     * Reports the back press as not handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only the native and icon agents get the destroy event.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause reaches four agents, while onResume below reaches three, with no resume for the video
     * agent.
     */
    public void onPause() {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 254), TAG + StringDecoder.decode(new byte[]{}, 212));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 238), TAG + StringDecoder.decode(new byte[]{}, 202));
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Unlike loadAD there is no init check or queueing here, and the listener is handed to the
     * agent that shows the ad.
     */
    public void openAD(AdRequest adRequest, ActivityProvider listener) {
        String type = adRequest.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 2), TAG + StringDecoder.decode(new byte[]{}, 149) + type
                + StringDecoder.decode(new byte[]{}, 1) + adRequest.getPosId());
        if (type.equals(StringDecoder.decode(new byte[]{}, 100))) {
            mVivoSplashAgent.loadSplash(adRequest.getCodeId(), adRequest, listener);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 219))) {
            mVivoIconAgent.openIconAd(adRequest, listener);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 246))) {
            mVivoNativeMAgent.openSplash(adRequest, listener);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 229))
                || type.equals(StringDecoder.decode(new byte[]{}, 138))) {
            mVivoPlaqueAgent.showAd(adRequest, listener);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 89))) {
            mVivoAgent.openBanner(adRequest, listener);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 64))) {
            mVivoVideoAgent.load(adRequest, listener);
        }
    }

    public void openSplash(AdRequest param, String code) {
        // 未初始化时暂存开屏参数，初始化成功回调中再加载
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            // Stored for the init callback, which loads it as a splash or as a native message
            // depending on its type.
            splashParam = param;
            // Adds a fixed key-value pair to the request before initialisation is started.
            param.putParam(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 13));
            // Initialisation uses the app id carried by the request itself.
            VivoAdInitializer.getInstance().init(SplashAdManager.instance().getApplication(), param.getAppId());
        } else if (TextUtils.equals(param.getType(), StringDecoder.decode(new byte[]{}, 95))) {
            mVivoSplashAgent.loadSplash(param.getCodeId(), param, null);
        } else {
            mVivoNativeMAgent.loadMsg(param);
        }
    }

    /**
     * Builds an AdRequest from the four arguments plus two fixed entries, then either parks it or
     * loads it at once.
     */
    public void openSplash(String vivoCodeId, String vivoAppId, String currentBidding, String vivoKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 121), vivoCodeId);
        map.put(StringDecoder.decode(new byte[]{}, 184), vivoAppId);
        map.put(StringDecoder.decode(new byte[]{}, 85), currentBidding);
        map.put(StringDecoder.decode(new byte[]{}, 154), vivoKey);
        map.put(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 133));
        map.put(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 174));
        AdRequest param = new AdRequest(map);
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            // The parked request goes through the same callback path as the other openSplash
            // overload.
            splashParam = param;
            VivoAdInitializer.getInstance().init(SplashAdManager.instance().getApplication(), vivoAppId);
        } else {
            // When the SDK is ready, vivoKey rather than the request type picks the loader, so
            // vivoKey must not be null on this path.
            if (vivoKey.equals(StringDecoder.decode(new byte[]{}, 14))) {
                mVivoSplashAgent.loadSplash(vivoCodeId, param, null);
            } else {
                // Creates the agent here if init() has not created it yet, so this path works even
                // without a prior init().
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new NativeMsgAgent();
                }
                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }
}
