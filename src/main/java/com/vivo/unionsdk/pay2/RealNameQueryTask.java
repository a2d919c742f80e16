/*
 * Runnable that asks the server for real-name information once the manager is ready. The callback
 * is stored in the manager so a later reply can reach it, and it is called here directly only on
 * failure.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.battery.strings.ByteChainDecoder;

public class RealNameQueryTask implements Runnable {

    public final PackageVersionUtils manager;

    public final VivoRealNameInfoCallback callback;

    public final Activity activity;

    public RealNameQueryTask(PackageVersionUtils pVar, VivoRealNameInfoCallback cb, Activity act) {
        this.manager = pVar;
        this.callback = cb;
        this.activity = act;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(manager)) {
            PackageVersionUtils.setRealNameInfoCallback(manager, callback);
            int versionCode =
                    DeviceUtils.getVersionCode(activity,
                            ByteChainDecoder.decodeChain(new byte[]{}, 58));
            // Versions 0 or below and 640 or above send the command. Versions 1 through 639 fail
            // at once: for example, 500 triggers onGetRealNameInfoFailed.
            if (versionCode <= 0 || versionCode >= 640) {
                GetRealNameInfoCommand realNameInfoCommand = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), realNameInfoCommand);
            } else if (PackageVersionUtils.getRealNameInfoCallback(manager) != null) {
                PackageVersionUtils.getRealNameInfoCallback(manager).onGetRealNameInfoFailed();
                PackageVersionUtils.setRealNameInfoCallback(manager, (VivoRealNameInfoCallback) null);
            }
        }
    }
}
