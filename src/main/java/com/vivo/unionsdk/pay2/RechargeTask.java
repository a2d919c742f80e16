/*
 * Starts a recharge on behalf of a PackageVersionUtils instance. When ready, it assigns a fresh
 * transaction number and registers the callback under it. It then either sends command 13 or, on a
 * client older than version 622, reports result -1 at once and drops the callback. When not ready,
 * it stores the activity, info and callback as pending and shows progress; unlike the other tasks
 * it sets no pending action code.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import app.battery.strings.StringDecoder;

public class RechargeTask implements Runnable {
    public final PackageVersionUtils manager;
    public final VivoRechargeInfo info;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(PackageVersionUtils manager, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(manager)) {
            PackageVersionUtils.setPendingAction(manager, -1);
            // The transaction number is set before the map is built and before the callback is
            // registered under it.
            info.setTransNo(String.valueOf(PackageVersionUtils.nextId()));
            Map<String, String> params = info.toMapParams();
            
            // The callback is registered before the version check, so the old-client branch can
            // look it up and must remove it afterwards.
            PackageVersionUtils.getPayCallbacks(manager).put(info.getTransNo(), callback);
            
            params.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(true));
            
            String versionCode = StringDecoder.decode(new byte[]{}, 144);
            int version = DeviceUtils.compareVersion(activity, versionCode);
            
            // Example: version 621 dispatches -1 with only the transaction number and sends
            // nothing; version 622 sends command 13.
            if (version < 622) {
                String transNo = info.getTransNo();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                manager.dispatchPayResult(-1, resultInfo, (VivoPayCallback) PackageVersionUtils.getPayCallbacks(manager).get(transNo));
                // Removed after dispatch so the map does not keep a callback for a recharge that
                // never started.
                PackageVersionUtils.getPayCallbacks(manager).remove(transNo);
                return;
            }

            JumpCommand command = new JumpCommand(activity, 13, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        } else {
            // The pending action code is left unchanged here.
            PackageVersionUtils.setPendingActivity(manager, activity);
            PackageVersionUtils.setPendingRechargeInfo(manager, info);
            PackageVersionUtils.setPendingPayCallback(manager, callback);
            PackageVersionUtils.callShowProgress(manager, activity);
        }
    }
}
