// Stand-in for the ad plugin's internal SamplingUtil, written from its callers: whether this device falls in the sample set by the settings (percent).
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

public class SamplingUtil {
    private static final Random RANDOM = new Random();

    public static boolean isSampledBySetting() {
        int percent = GDTADManager.getInstance().getSM().getInteger("sample_percent", 0);
        return RANDOM.nextInt(100) < percent;
    }
}
