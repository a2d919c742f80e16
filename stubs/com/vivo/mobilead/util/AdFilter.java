// Stand-in for the ad SDK's internals (outside code, not served): whether an ad has app info to show as text (its
// app item).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

public final class AdFilter {
    public static boolean hasTextInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getInteractInfo() != null;
    }

    /** Whether all of an ad's own tracks may be kept (util.CommonUtils.filterSubAds): any ad there is. */
    public static boolean isAllowed(AdInfo adInfo) {
        return adInfo != null;
    }
}
