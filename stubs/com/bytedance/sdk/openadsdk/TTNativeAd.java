// Stand-in for the ByteDance/Pangle ad SDK (outside code, not served), written from its callers (util.AdPatternMapper):
// a native ad and the mode of its picture or video.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    int getImageMode();
}
