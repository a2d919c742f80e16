// Stand-in for the ad plugin's internal SplashConfig, written from its callers: whether the settings enable the splash option for a placement.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.PositionInfo;

public class SplashConfig {
    public static boolean isEnabled(PositionInfo posInfo) {
        return posInfo != null && GDTADManager.getInstance().getSM().getIntegerForPlacement("splash", posInfo.getPosId(), 0) == 1;
    }
}
