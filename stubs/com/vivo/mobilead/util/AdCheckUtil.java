// Stand-in for the ad SDK's internals (outside code, not served): whether a click in a reward ad's dialog or end card
// may start the app download by itself; here a download starts only from the user's own tap on it (no).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

public final class AdCheckUtil {
    public static boolean isTrackAllowed(AdInfo adInfo) {
        return false;
    }

    public static boolean isEndCardAllowed(AdInfo adInfo) {
        return false;
    }
}
