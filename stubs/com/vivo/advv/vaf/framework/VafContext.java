// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView engine's context; holds its view
// manager and event manager.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class VafContext {
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.viewManager = new ViewManager(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
