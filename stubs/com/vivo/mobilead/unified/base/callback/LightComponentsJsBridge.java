// Stand-in for the ad SDK's internals (outside code, not served): the JavaScript bridge object that floatad.LandingWebView adds to its page; it keeps the context and the components callback.
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

public class LightComponentsJsBridge {
    private final Context context;
    private final LightComponentsCallback callback;

    public LightComponentsJsBridge(Context context, LightComponentsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public LightComponentsCallback getCallback() {
        return callback;
    }
}
