// Stand-in for the login/pay SDK's open API (outside code, not served): the status after the real-name form.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
