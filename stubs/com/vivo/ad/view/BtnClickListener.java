// Stand-in for the ad SDK's internals (outside code, not served): the click listener of a reward banner: a click on
// its area or on its button, with the raw touch point at press and release.
package com.vivo.ad.view;

import com.vivo.mobilead.model.ApiConfig;

public interface BtnClickListener {
    void onAreaClick(int downX, int downY, int upX, int upY, int clickAreaType, ApiConfig.AdCallback adCallback);

    void onButtonClick(int downX, int downY, int upX, int upY, int clickAreaType, ApiConfig.AdCallback adCallback);
}
