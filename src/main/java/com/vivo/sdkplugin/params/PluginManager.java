/*
 * Keeps a process-wide registry of PayParams: register maps a package name to the first params'
 * order info and each params' order info to its params, and findByPackage follows both maps. init
 * must run before register, because register reads the stored context to accept only the app's own
 * package.
 */
package com.vivo.sdkplugin.params;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.battery.strings.StringDecoder;

public class PluginManager {
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public PayParams findByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageToKey.size() <= 0) {
            return null;
        }

        String key = (String) packageToKey.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return (PayParams) keyToPayParams.get(key);
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void setHostPackage(String value) {
        hostPackage = value;
    }

    public PayParams findByKey(String key) {
        return (PayParams) keyToPayParams.get(key);
    }

    /**
     * Only the first call stores a context, and it keeps the application context rather than the
     * one passed in.
     */
    public void init(Context ctx) {
        if (context != null) {
            return;
        }

        context = ctx.getApplicationContext();
    }

    public void removeKey(String key, int type) {
        // Removes only the package mapping; type is not read, and the params stay reachable
        // through findByKey.
        packageToKey.remove(key);
    }

    public void register(String packageName, PayParams params1,
                                  PayParams params2) {
        String msg = StringDecoder.decode(new byte[]{}, 231) + packageName + StringDecoder.decode(new byte[]{}, 117) +
                context.getPackageName();
        Logger.log(StringDecoder.decode(new byte[]{}, 243), msg);

        if (!context.getPackageName().equals(packageName)) {
            return;
        }
        synchronized (keyToPayParams) {
            // A second params object with the same order info overwrites the first; only params1's
            // order info is linked to the package.
            keyToPayParams.put(params1.getOrderInfo(), params1);
            if (params2 != null) {
                keyToPayParams.put(params2.getOrderInfo(), params2);
            }
        }

        packageToKey.put(packageName, params1.getOrderInfo());
    }

    private PluginManager() {}

    private static PluginManager instance;

    private Context context;
    private String hostPackage;
    // key: pkg
    // value: key
    private HashMap packageToKey = new HashMap();
    // key: key
    // value: params
    private HashMap keyToPayParams = new HashMap();
}
