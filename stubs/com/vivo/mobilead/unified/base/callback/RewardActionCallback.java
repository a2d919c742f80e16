// Stand-in for the ad SDK's internals (outside code, not served): the reward view's callback that also takes the ad
// clicks on its banner and in its retain dialog.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ApiConfig;

public interface RewardActionCallback extends RewardCallback {
    void onBannerClick(int x, int y, ApiConfig.AdCallback adCallback);

    void onBannerButtonClick(int x, int y, double clickX, double clickY, int clickAreaType,
                             ApiConfig.AdCallback adCallback);

    void onRetainContentClick(int x, int y, int id, ApiConfig.AdCallback adCallback);

    void onRetainButtonClick(int x, int y, int id, ApiConfig.AdCallback adCallback);
}
