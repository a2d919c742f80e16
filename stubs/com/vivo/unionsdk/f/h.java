// Stand-in for the login/pay SDK's cookie-sync callback of this package (outside code, not served), written from its callers: called once the stored cookies are in the WebView's cookie store.
package com.vivo.unionsdk.f;

public interface h {
    void 驶();
}
