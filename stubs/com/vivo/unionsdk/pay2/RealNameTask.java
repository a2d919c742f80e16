// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

// Starts the fill-real-name step: keeps the callback, then asks the real-name state (RealNameCallback goes on).
public class RealNameTask implements Runnable {

    public final PackageVersionUtils host;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameTask(PackageVersionUtils host, FillRealNameCallback callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(host)) {
            PackageVersionUtils.setRealNameCallback(host, callback);
            host.queryRealName(activity, new RealNameCallback(this));
        }
    }
}
