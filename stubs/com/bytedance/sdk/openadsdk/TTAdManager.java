// Stand-in for the ByteDance/Pangle ad SDK (outside code, not served), written from its callers: the version of this
// stand-in SDK and the ad loader for a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private static final String VERSION = "0";

    public String getSDKVersion() {
        return VERSION;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
