// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

// Keeps the account callback under the activity's class name (the login state goes to each kept callback).
public class AccountCallbackTask implements Runnable {

    public final PackageVersionUtils manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountCallbackTask(PackageVersionUtils pVar, Activity activity, VivoAccountCallback cb) {
        this.manager = pVar;
        this.activity = activity;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = PackageVersionUtils.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = PackageVersionUtils.setAccountCallbacks(manager, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
    }
}
