// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView node of an ad's extra info; keeps
// the ad bound to it.
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ExtraInfoView extends ViewBase {
    protected AdInfo adInfo;

    public void bindAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
