// Stand-in for the ad SDK's internals (outside code, not served): hands an ad's material events (shown, clicked,
// closed, video start / end) to its trackers; there is no tracking server here, so each event goes to the Android log.
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ExposureMetrics;
import com.vivo.mobilead.model.ApiConfig;

public final class AdEventDispatcher {
    private static final String TAG = "AdEvent";

    public static void dispatchMaterialEvent(AdInfo adInfo, ApiConfig.AdMaterial material, String requestId) {
        Log.i(TAG, material + " " + (adInfo == null ? "-" : adInfo.getAdId()) + " " + requestId);
    }

    public static void dispatchAdClick(AdInfo adInfo, ApiConfig.AdMaterial material, int downX, int downY, int upX,
                                       int upY, int downRawX, int downRawY, int upRawX, int upRawY,
                                       ExposureMetrics exposureMetrics, String requestId,
                                       ApiConfig.AdCallback adCallback) {
        Log.i(TAG, material + " " + (adInfo == null ? "-" : adInfo.getAdId()) + " " + requestId + " " + adCallback
                + " " + downX + "," + downY + " " + upX + "," + upY);
    }
}
