// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;

// The binder that the client the plug-in service calls back for a ServicePluginChannel.
public class ClientCallback extends IClient.Stub {

    public final ServicePluginChannel channel;

    public ClientCallback(ServicePluginChannel channel) {
        this.channel = channel;
    }
}
