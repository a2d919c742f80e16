package sdk.core.internal.cache.events.api;

import android.content.Context;

import sdk.core.internal.cache.events.hooks.Provider;

/** The registered component that app.lifecycle.deeplink.SdkManager starts: init with the app key, a provider, status notices. */
public interface AdSdkService {
    void init(Context context, String appKey);

    void register(int retryCount, Provider provider);

    void notifyStatus(boolean condition, String value);
}
