// Stand-in for the ad SDK's internals (outside code, not served): the listener of the end card / H5 ad card (implemented by reward.RewardVideoAdView, handed on by floatad.AdOverlayView and floatad.FloatAdView).
package com.vivo.mobilead.unified.base.view.floatad;

import com.vivo.mobilead.model.ApiConfig;

public interface EndCardListener {
    void onCardShow(String adType);

    void onCardClose();

    void onCardHide();

    void onCardClick(int clickType, boolean isClickButton, ApiConfig.AdCallback callback);
}
