// Stand-in for the channel SDK's open API (outside code, not served): how a login ends (signed in, cancelled, signed out).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
