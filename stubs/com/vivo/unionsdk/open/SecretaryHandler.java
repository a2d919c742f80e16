// Stand-in for the login/pay SDK's open API (outside code, not served): availability and message count of the game secretary.
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int code);
    void onMessageCountChanged(int count);
}
