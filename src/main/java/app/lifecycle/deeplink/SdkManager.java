/*
 * Keeps one lazily created SdkManager in a public static field and forwards setup and status calls
 * to ComponentRegistry.adRequest. init passes the context and key, then registers with retryCount
 * and a new Provider. When adRequest is null, notifyStatus does nothing and init only logs, so no
 * registration happens.
 */
package app.lifecycle.deeplink;

import android.content.Context;

import component.registry.ComponentRegistry;
import sdk.core.internal.cache.events.hooks.Provider;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SdkManager {

    public static SdkManager instance;

    /**
     * Set to 100 by the constructor and read only by init, so it must be changed before init to
     * affect registration.
     */
    public int retryCount;
    /**
     * Nothing in this class assigns it after construction, so getToken returns null unless other
     * code writes this public field.
     */
    public String token;

    public SdkManager() {
        ByteChainDecoder.decodeChain(new byte[]{}, 0x66);
        retryCount = 100;
        token = null;
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }


    public void notifyStatus(boolean condition, String val) {
        if (ComponentRegistry.adRequest != null) {
            ComponentRegistry.adRequest.notifyStatus(condition, val);
        }
    }

    public String getToken() {
        return token;
    }


    public void init(Context context, String appKey) {
        if (ComponentRegistry.adRequest != null) {
            ComponentRegistry.adRequest.init(context, appKey);
            ComponentRegistry.adRequest.register(retryCount, new Provider() {

            });
        } else {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 125));
        }
    }

    public interface Listener {

    }

    public void registerListener(Listener listener) {
    }
}
