// Stand-in for the ad plugin's internal ApkInstallChecker, written from its callers: whether a package is installed.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public enum ApkInstallChecker {
    instance;

    public boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
