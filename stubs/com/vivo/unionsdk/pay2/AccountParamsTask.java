// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.sdkplugin.params.PayParams;

// Signs in with the account params the game handed over (uid, session, token, order id).
public class AccountParamsTask implements Runnable {

    public final PackageVersionUtils manager;
    public final PayParams params;
    public final String uid;
    public final String session;
    public final String token;
    public final String orderId;
    public final Activity activity;

    public AccountParamsTask(PackageVersionUtils pVar, PayParams params, String uid, String session, String token,
                             String orderId, Activity activity) {
        this.manager = pVar;
        this.params = params;
        this.uid = uid;
        this.session = session;
        this.token = token;
        this.orderId = orderId;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.login(params);
    }
}
