// Stand-in for ExitState (outside code, not served), written from its callers.
package com.vivo.unionsdk.plugin;

import android.content.Context;

/** Base of a plugin channel: holds context, plugin id, mode, state and the state listener. */
public abstract class ExitState {
    public interface StateListener {
        void onStateChanged(int state);
    }

    protected final Context appContext;
    protected final String pluginId;
    protected final int mode;
    protected int state;
    protected final StateListener listener;

    protected ExitState(Context context, String pluginId, int mode, StateListener listener) {
        this.appContext = context.getApplicationContext();
        this.pluginId = pluginId;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void start();

    public void stop() {}
}
