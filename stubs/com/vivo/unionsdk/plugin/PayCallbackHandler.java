// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

// The binder that receives the plug-in's pay and recharge results for a ServicePluginChannel.
public class PayCallbackHandler extends IPayAndRechargeCallBack.Stub {

    public final ServicePluginChannel channel;

    public PayCallbackHandler(ServicePluginChannel channel) {
        this.channel = channel;
    }
}
