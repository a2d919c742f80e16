// Stand-in for the ad plugin's internal InterstitialType, written from its callers: the interstitial / reward formats and their codes.
package com.qq.e.comm.plugin.ad;

public enum InterstitialType {
    EXPRESS2(1), NATIVEUNIFIEDAD(2), UNIFIED_INTERSTITIAL(3), UNIFIED_INTERSTITIAL_FULLSCREEN(4), INTERSTITIAL3_FULL(5),
    REWARDVIDEOAD(6), REWARDVIDEOAD2(7);

    private final int value;

    InterstitialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
