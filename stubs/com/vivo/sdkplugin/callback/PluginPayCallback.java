// Stand-in for the login/pay SDK's plugin pay callback (outside code, not served), written from its callers: receives the order the plugin asks to pay.
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PluginPayCallback {
    void onPay(VivoPayInfo info);
}
