// Stand-in for the ad plugin's internal PositionInfo, written from its callers: an ad placement.
package com.qq.e.comm.plugin.ad;

public class PositionInfo {
    private String posId;
    private boolean enabled;
    private int adType;

    public String getPosId() { return posId; }

    public boolean isEnabled() { return enabled; }

    public int getAdType() { return adType; }
}
