// Stand-in for the ad SDK's exit float ad (outside code, not served): one ad of the exit float, holding its ad info.
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdInfo;

public class ExitFloatAd {
    private final AdInfo adInfo;

    public ExitFloatAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
