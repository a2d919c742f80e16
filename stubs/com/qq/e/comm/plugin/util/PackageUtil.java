// Stand-in for the ad plugin's internal PackageUtil, written from its callers: the app's version name.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import android.content.Context;

public class PackageUtil {
    public static String getCurrentAppVersion() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
