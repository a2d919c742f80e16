// Stand-in for the ad SDK's material load callback (called by network.PreloadTask, util.TimedAdLoadTask, util.AdViewUtils): the material is ready, or the load error.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface AdCallback {
    void onSuccess();

    void onError(AdError error);
}
