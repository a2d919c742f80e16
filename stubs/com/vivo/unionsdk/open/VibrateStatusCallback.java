// Stand-in for the login/pay SDK's open API (outside code, not served): the vibration status reported by the game center.
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
