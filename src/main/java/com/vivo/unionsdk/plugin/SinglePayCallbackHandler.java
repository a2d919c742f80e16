package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;

// The binder that receives the plug-in's single-pay results for a ServicePluginChannel.
public class SinglePayCallbackHandler extends ISinglePayCallBack.Stub {

    public final ServicePluginChannel channel;

    public SinglePayCallbackHandler(ServicePluginChannel channel) {
        this.channel = channel;
    }
}
