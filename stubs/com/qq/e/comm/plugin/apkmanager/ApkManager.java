// Stand-in for the ad plugin's internal ApkManager, written from its callers: the install state of advertised apps (1 installed, 0 not).
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private boolean started;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public int getApkStatus(String packageName) {
        return ApkInstallChecker.instance.isInstalled(GDTADManager.getInstance().getAppContext(), packageName) ? 1 : 0;
    }
}
