// Stand-in for the login/pay SDK's open API (outside code, not served): the result of a withhold-agreement signing.
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
