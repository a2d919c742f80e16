// Stand-in for the ad SDK's ad list request listener (called by network.AdListCallable, util.AdLoadTask): the parsed ads, or the request's error code and message.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdInfo;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdInfo> adInfos);

    void onFailure(int code, String message);
}
