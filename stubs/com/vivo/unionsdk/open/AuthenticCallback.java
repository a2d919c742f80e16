// Stand-in for the login/pay SDK's open API (outside code, not served): the result of the paid-game authenticity check.
package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyOk();
    void verifyFailed(int code);
}
