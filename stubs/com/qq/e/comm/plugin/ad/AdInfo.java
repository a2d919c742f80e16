// Stand-in for the ad plugin's internal AdInfo, written from its callers: which app, placement and request an ad belongs to.
package com.qq.e.comm.plugin.ad;

public class AdInfo {
    private String appId, placementId, requestId;
    private int adType;

    public String getAppId() { return appId; }

    public String getPlacementId() { return placementId; }

    public int getAdType() { return adType; }

    public String getRequestId() { return requestId; }
}
