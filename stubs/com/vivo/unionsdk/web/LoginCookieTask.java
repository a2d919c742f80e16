// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.params.PayParams;

// Keeps the login page's cookies for the account (off the main thread), so later pages are opened signed in.
public class LoginCookieTask implements Runnable {

    public final WebPageActivity.JsBridge bridge;
    public final PayParams account;
    public final String loginCookie;

    public LoginCookieTask(WebPageActivity.JsBridge bridge, PayParams account, String loginCookie) {
        this.bridge = bridge;
        this.account = account;
        this.loginCookie = loginCookie;
    }

    @Override
    public void run() {
        com.vivo.unionsdk.f.f.a.驶().驶(this.account, this.loginCookie);
    }
}
