// Stand-in for the ad plugin's internal InstallTimeReporter, written from its callers: logs the app's first-install and last-update times.
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class InstallTimeReporter {
    public static void loadInstallTimes(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Logger.log("installed", info.firstInstallTime, "updated", info.lastUpdateTime);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
