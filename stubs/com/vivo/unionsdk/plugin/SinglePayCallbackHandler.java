// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;

// The binder that receives the plug-in's single-pay results for a ServicePluginChannel.
public class SinglePayCallbackHandler extends ISinglePayCallBack.Stub {

    public final ServicePluginChannel channel;

    public SinglePayCallbackHandler(ServicePluginChannel channel) {
        this.channel = channel;
    }
}
