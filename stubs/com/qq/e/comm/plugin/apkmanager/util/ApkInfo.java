// Stand-in for the ad plugin's internal ApkInfo, written from its callers: the version code of an installed package (-1 if absent).
package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;

public class ApkInfo {
    public static int query(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
