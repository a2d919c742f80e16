// Stand-in for the ad SDK's single-ad request callback (called by network.AdRequestTask): the parsed ad config, or the request's error code and message.
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdConfig;

public interface ResultCallback {
    void onSuccess(AdConfig adConfig);

    void onError(int code, String message);
}
