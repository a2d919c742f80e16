// Stand-in for the ad SDK's internals (outside code, not served): holds the Pangle SDK's ad manager; it is ready as
// soon as the Pangle SDK hands one out.
package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isInitialized() {
        return get() != null;
    }
}
