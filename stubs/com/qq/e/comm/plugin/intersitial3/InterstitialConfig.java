// Stand-in for the ad plugin's internal InterstitialConfig, written from its callers: whether the settings switch a placement to the new interstitial.
package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.managers.GDTADManager;

public class InterstitialConfig {
    public static boolean isEnabled(String posId) {
        return GDTADManager.getInstance().getSM().getIntegerForPlacement("interstitial3", posId, 0) == 1;
    }
}
