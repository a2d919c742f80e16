// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;

// After the login page reports a login: tells the game's account callbacks, keeps the pay session from the page's
// cookies and closes the page.
public class LoginResultRunnable implements Runnable {

    public final WebPageActivity.JsBridge bridge;
    public final PayParams account;
    public final String value;

    public LoginResultRunnable(WebPageActivity.JsBridge bridge, PayParams account, String value) {
        this.bridge = bridge;
        this.account = account;
        this.value = value;
    }

    @Override
    public void run() {
        AccountManager.getInstance().notifyAccountChanged(0, this.account, 0);
        PayManager.getInstance().parseSession(this.value);
        this.bridge.close();
    }
}
