// Stand-in for the login/pay SDK's local plug-in channel (outside code, not served), written from its callers: runs the plug-in copied from the app's assets; no plug-in is shipped here, so starting it reports state 4 (no plug-in).
package com.vivo.unionsdk.plugin;

import android.content.Context;

public class LocalPluginChannel extends ExitState {

    public LocalPluginChannel(Context context, String pluginId, int mode, StateListener listener) {
        super(context, pluginId, mode, listener);
    }

    @Override
    public void start() {
        if (listener != null) {
            listener.onStateChanged(4);
        }
    }
}
