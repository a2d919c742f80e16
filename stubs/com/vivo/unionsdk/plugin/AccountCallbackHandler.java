// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;

// The binder that receives the plug-in's account results for a ServicePluginChannel.
public class AccountCallbackHandler extends IAccountCallBack.Stub {

    public final ServicePluginChannel channel;

    public AccountCallbackHandler(ServicePluginChannel channel) {
        this.channel = channel;
    }
}
