// Stand-in for the ad plugin's internal EnvInfo, written from its callers: the build type of the system (user, userdebug, eng).
package com.qq.e.comm.plugin.env;

import android.os.Build;

public class EnvInfo {
    public static String getValue() {
        return Build.TYPE;
    }
}
