// Stand-in for the ad SDK's internals (outside code, not served): one ad source configured for a position (util.AdConfigUtils): its id, the rate it is asked at and its weight.
package com.vivo.ad.model;

public class AdPositionInfo {
    public int id;
    public float rate;
    public float weight;
    public String position;

    /** A source that is asked at all: a positive rate and weight. */
    public boolean isValid() {
        return rate > 0 && weight > 0;
    }
}
