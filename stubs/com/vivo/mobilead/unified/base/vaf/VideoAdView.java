// Stand-in for the ad SDK's internals (outside code, not served): the listener of the VirtualView ad widgets' clicks,
// motion and slide gestures (RewardVideoAdView implements it and hands it to ActionButtonView).
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ExposureMetrics;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface VideoAdView {
    void onViewClick(ViewBase view, boolean isAutoDL, String sourceAppend, int x, int y, int clickType, int actionType);

    void onViewMotion(ViewBase view, ExposureMetrics exposureMetrics, boolean isAutoDL);

    void onViewSlide(ViewBase view, boolean isAutoDL, String sourceAppend, int x, double y, int actionType,
                     int rippleWidth, int rippleHeight, int interactionType);
}
