// Stand-in for the login/pay SDK's open API (outside code, not served): the reply to a command sent to the game center.
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String status, String message, String data);
}
