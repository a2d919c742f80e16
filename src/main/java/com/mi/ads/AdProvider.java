/*
 * An abstract base that each ad or channel provider extends: subclasses supply the ad type, unit
 * id, load check and requestAd, and may override the empty lifecycle and channel hooks. loadAd
 * registers loadCallback with CacheManager, so cache responses reach SdkCore, and parses a fresh
 * XmlConfigParser for the slot, which the slot lookups then read. Results flow through
 * handleResult to the current ad, the log, trackEvent, SdkCore and finally the listener. markReady
 * flags the provider and registers it with SdkCore.
 */
package com.mi.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.asset.cache.MainThreadRunner;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.cache.callback.FetchCallback;
import app.cache.model.RequestInfo;
import app.cache.model.Response2;
import app.pay.order.AdCardView;
import app.sdk.pay.order.AdEngine;
import app.pay.order.CacheManager;
import app.pay.order.ConfigOptions;
import app.pay.order.SdkCore;
import app.pay.order.XmlConfigParser;
import app.toast.ToastUtil;

public abstract class AdProvider {
    /**
     * Stays null until loadAd runs; each loadAd call replaces it with a newly parsed parser.
     */
    public XmlConfigParser adView = null;
    /**
     * Only markReady sets this, together with closed.
     */
    public boolean loaded = false;
    public boolean closed = false;
    /** Whether the provider has started its SDK. */
    public boolean initStarted = false;
    /**
     * When set, handleResult passes each result to it before anything else.
     */
    public AdEngine currentAd = null;
    public AdListener listener;

    /**
     * loadAd registers this with CacheManager on every call; it forwards each response unchanged
     * to SdkCore.handleResponse.
     */
    public volatile CacheManager.ResultCallback loadCallback = new CacheManager.ResultCallback() {
        @Override
        public void onResult(Response2 response2, RequestInfo requestInfo) {
            SdkCore.getInstance().handleResponse(response2, requestInfo);
        }
    };

    public interface AdListener {
        void onResult(ConfigOptions options);
    }
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: the current ad, then the log, then trackEvent (only for index 0), then
     * SdkCore.process, and the listener last, so the listener runs after SdkCore has processed the
     * options.
     */
    public void handleResult(ConfigOptions options) {
        if (currentAd != null) {
            currentAd.reportOptions(options);
        }

        String message = options.getMessage();
        int status = options.getStatus();
        String prefix = ByteChainDecoder.decodeChain(new byte[0], 151);
        // The log value is the decoded prefix followed by the status digits; status 104 gives the
        // prefix then "104".
        String index = prefix + status;

        LogHelper.info(ByteChainDecoder.decodeChain(new byte[0], 252), index);
        // Results with any other index are still logged and processed, but trigger no tracking.
        if (options.getIndex() == 0) {
            this.trackEvent(message, status);
        }

        SdkCore.getInstance().process(options);

        if (this.listener != null) {
            listener.onResult(options);
        }

    }

    public boolean isClosed() {
        return closed;
    }

    public abstract void requestAd(Activity activity, ConfigOptions options);

    /**
     * Defaults to the ad type, so subclasses that don't override it are ranked by getAdType.
     */
    public int getPriority() {
        return getAdType();
    }

    public boolean hasAdType(int adType) {
        // Unlike hasCachedAd there is no null check here, so loadAd must have run first.
        return this.adView.findAllByGroup(adType) != null ? true : false;
    }

    // Logs the status for known codes, then either marks it reported or schedules a delayed fetch.
    public final void trackEvent(final String message, int status) {
        // When the cache is disabled nothing is logged, marked or fetched.
        if (CacheManager.getInstance().isDisabled()) {
            return;
        }
        // Statuses 10 and 11 share one log key, and 104, 106 and 107 share another; any other
        // status skips logging but still reaches the steps below.
        switch (status) {
            case 10:
            case 11: {
                CacheManager.getInstance().log(ByteChainDecoder.decodeChain(new byte[0], 93), message);
                break;
            }
            case 104:
            case 106:
            case 107: {
                CacheManager.getInstance().log(StringDecoder.decode(new byte[0], 171), message);
                break;
            }
        }
        // If the message should be reported, it is marked at once and no delayed fetch is
        // scheduled.
        if (CacheManager.getInstance().shouldReport(StringDecoder.decode(new byte[0], 49), message)) {
            CacheManager.getInstance().markReported(ByteChainDecoder.decodeChain(new byte[0], 2), message);
            return;
        }
        if (!AdCardView.isEnabled()) {
            return;
        }
        // After a 2000 ms delay the message is fetched as a card id.
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                String cardId = message;
                CacheManager.getInstance().fetch(cardId, new FetchCallback() {
                    @Override
                    public void onResult(Response2 response2, RequestInfo requestInfo) {
                        // Only a cached response gets the card id marked and its message passed to
                        // onResponse; null or uncached responses are ignored.
                        if (response2 == null || !response2.isCached()) {
                            return;
                        }
                        CacheManager manager = CacheManager.getInstance();
                        String key = ByteChainDecoder.decodeChain(new byte[0], 122);
                        manager.markReported(key, cardId);
                        CacheManager.getInstance().onResponse(response2.getMessage(), cardId);
                    }
                });
            }
        }, 2000L);
    }

    public abstract boolean canLoad(Context context);

    public abstract String getAdUnitId();

    /**
     * Returns false before loadAd, and true only when the parser finds an entry for this group and
     * slot.
     */
    public boolean hasCachedAd(int id, int position) {
        if (this.adView == null) {
            return false;
        }
        return this.adView.findByGroupAndSlot(id, position) != null;
    }

    public void onAdInfo(String slotId, String adType, int errorCode, String rawBid, String adObject, String estimatedNetwork, int secondPrice, int revenue, String currency) {
    }

    public abstract int getAdType();

    public boolean loadDefault(Context context) {
        return loadAd(context, getAdUnitId());
    }

    /**
     * A null context returns false before anything is registered; otherwise this returns true
     * whatever the parse outcome.
     */
    public boolean loadAd(Context context, String slotId) {
        if (context == null) {
            return false;
        }
        // The callback is added again on each call.
        CacheManager.getInstance().addLoadCallback(loadCallback);
        this.adView = new XmlConfigParser();
        this.adView.parse(context, slotId);
        this.adView.getEntryCount();
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getTag() {
        return "";
    }

    public XmlConfigParser getAdView() {
        return adView;
    }

    public String getPlacementId() {
        // Returns the parser's raw XML, so loadAd must have run first.
        return this.adView.getRawXml();
    }

    /**
     * Sets both loaded and closed, so isClosed reports true from here on.
     */
    public void markReady() {
        this.loaded = true;
        this.closed = true;
        SdkCore.getInstance().register(this);
    }

    public AdListener getListener() {
        return listener;
    }

    public void onNewIntent(Intent data) {
    }

    /** The platform id that the pay manager finds the provider by; 0 for none. */
    public int getPlatformId() {
        return 0;
    }

    /** Tells the channel the player's game role; a provider whose channel takes it reports it. */
    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String partyName, int vipLevel, int power, String extra) {
    }

    /** Whether the context is the app's launcher (splash) activity. */
    public boolean isSplashActivity(Context context) {
        // Compares the launch intent's component class with the context's runtime class, so a
        // match needs the context to be the launcher activity itself; with no launch intent or
        // component the result is false.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null
                && launch.getComponent().getClassName().equals(context.getClass().getName());
    }

    /** Shows the channel's splash ad; this build's providers have none. */
    public void showSplashAd() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void reportEvent(final String message) {
        // Posted to the main thread so callers on any thread can use it; the toast uses
        // SplashAdManager's context, not the caller's.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(SplashAdManager.instance().getContext(), message);
            }
        });
    }
}
