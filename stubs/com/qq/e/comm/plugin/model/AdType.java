// Stand-in for the ad plugin's internal AdType, written from its callers: the ad formats.
package com.qq.e.comm.plugin.model;

public enum AdType {
    NATIVEAPPLIST, NATIVEPROMOTIONAPPLIST, NATIVEEXPRESS, BANNER2, RICHBANNER, RICHINTERSTITIAL
}
