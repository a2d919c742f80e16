// Stand-in for the ad SDK's internal init holder (called by util.broadcast.EventDispatcher, network, cache and util fragments): nothing initializes the internal SDK in this build, so there is no context or media id and isInitialized() stays false.
package com.vivo.mobilead.manager;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile Context context;
    private volatile String mediaId;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
