// Stand-in for the ad SDK's app settings holder (called by cache3.CacheManager, network.HttpUtils, RequestParams, AdListCallable, UrlChecker): external cache off (no settings source here), a fresh request id, the platform's user agent and screen orientation; no device ids, host or ROM version are given here, and the app-list switch (util.PackageStatusUtils) is off.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.manager.SdkManager;

import java.util.UUID;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isExternalCacheAllowed() {
        return false;
    }

    public String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /** The platform's default user agent. */
    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /** The vivo identifier service is not here, so identifiers are not requested. */
    public boolean isIdentifierEnabled() {
        return false;
    }

    /** No host setting is given here. */
    public String getHost() {
        return "";
    }

    /** Device ids: no id service is here, so none. */
    public String getAndroidId() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    /** The orientation of the SDK context's configuration (undefined before the SDK has a context). */
    public int getScreenOrientation() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? Configuration.ORIENTATION_UNDEFINED : context.getResources().getConfiguration().orientation;
    }

    /** The SDK's mode from its settings: no settings source is here, so the default 0. */
    public int getMode() {
        return 0;
    }

    /** The app-list status switch (util.PackageStatusUtils): no settings source here, so off. */
    public boolean isEnabled() {
        return false;
    }

    /** The vendor ROM's version: not read here, so none. */
    public String getRomVersion() {
        return "";
    }
}
