// Stand-in for the ad SDK's internals (outside code, not served): the ad position an ad was loaded for (util.AdLoadTask sets it on each ad loaded).
package com.vivo.ad.model;

import java.io.Serializable;

public class PositionInfo implements Serializable {
    private String positionId;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
