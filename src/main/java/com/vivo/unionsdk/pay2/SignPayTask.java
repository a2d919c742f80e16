/*
 * Starts a signed agreement payment on behalf of a PackageVersionUtils instance. When ready, it
 * clears the pending action and validates the info, answering -3 on failure. It then asks the pay
 * flow to start, answering -1 if that fails. On success it registers the callback under the
 * agreement number, fills a missing uid from plugin params, and sends command 49. When not ready,
 * it stores the request as pending action 5 and shows progress.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.StringDecoder;

public class SignPayTask implements Runnable {
    public final PackageVersionUtils manager;
    public final SignPayInfo info;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(PackageVersionUtils manager, SignPayInfo info, SignPayResultCallback callback, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(manager)) {
            PackageVersionUtils.setPendingAction(manager, -1);
            
            // Invalid info is logged and answered with -3 before any callback is registered or
            // command sent.
            if (!info.check()) {
                String infoStr = info.toString();
                Logger.i(StringDecoder.decode(new byte[]{}, 137), infoStr);
                callback.onSignPayResult(-3, null);
                return;
            }

            if (PackageVersionUtils.getPayFlow(manager).checkAndStartPay(activity)) {
                // The callback is keyed by the agreement number so a later result can be routed to
                // it.
                PackageVersionUtils.getSignCallbacks(manager).put(info.getCpAgreementNo(), callback);
                
                // The uid is filled only when empty and when plugin params exist for this package;
                // it takes the params' order id value.
                if (TextUtils.isEmpty(info.getUid())) {
                    PayParams params = PluginManager.getInstance()
                        .findByPackage(PackageVersionUtils.getPackageNameOf(manager));
                    if (params != null) {
                        info.setUid(params.getOrderId());
                    }
                }

                JumpCommand command = new JumpCommand(activity, 49, info.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            } else {
                // -1 is reported when the pay flow check fails; no command is sent.
                callback.onSignPayResult(-1, null);
            }
        } else {
            // Pending action 5 marks a stored sign-pay request, together with its activity, info
            // and callback.
            PackageVersionUtils.setPendingAction(manager, 5);
            PackageVersionUtils.setPendingActivity(manager, activity);
            PackageVersionUtils.setPendingSignInfo(manager, info);
            PackageVersionUtils.setPendingSignCallback(manager, callback);
            PackageVersionUtils.callShowProgress(manager, activity);
        }
    }
}
