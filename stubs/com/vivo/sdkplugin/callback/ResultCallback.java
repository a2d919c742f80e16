// Stand-in for the login/pay SDK's plugin result callback (one int result code), written from its callers.
package com.vivo.sdkplugin.callback;

public interface ResultCallback {
    void onResult(int code);
}
