/*
 * Starts a payment on behalf of a PackageVersionUtils instance, whose static accessors hold all
 * shared state. When not ready, it records the request as pending action 2 and shows progress.
 * When ready, it clears the pending action, asks the pay flow to open the pay center, and on
 * success registers the callback under the info's callback key. It then builds a JumpCommand whose
 * code depends on the account fields, client version and plugin channel, sends it to the server,
 * and reports the pay info.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.ServicePluginChannel;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import app.battery.strings.StringDecoder;

public class PayLaunchTask implements Runnable {
    public final PackageVersionUtils manager;
    public final VivoPayInfo info;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayLaunchTask(PackageVersionUtils manager, VivoPayInfo info, Activity activity, VivoPayCallback callback, int payType) {
        this.manager = manager;
        this.info = info;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(manager)) {
            // -1 clears any pending action before this request is handled.
            PackageVersionUtils.setPendingAction(manager, -1);
            if (PackageVersionUtils.isDebugEnabled(manager)) {
                String message = ReportConstants.translate(StringDecoder.decode(new byte[]{}, 43));
                Toast.makeText(PackageVersionUtils.getAppContext(manager), message, Toast.LENGTH_LONG).show();
            }

            // Direct payment is flagged only when an external uid is present.
            boolean directPayEnabled = !TextUtils.isEmpty(info.getExtUid());
            // Requests with a second number need a client version check; if it fails the task
            // returns without calling the callback here.
            if (info.hasSecondNum() && !PackageVersionUtils.getPayFlow(manager).checkClientVersion(activity)) {
                return;
            }

            boolean success = PackageVersionUtils.getPayFlow(manager).startPayCenter(activity, info, callback, payType, PackageVersionUtils.getAppTypeValue(manager), directPayEnabled);
            // If the pay center did not start, nothing after this is done by this task.
            if (success) {
                PackageVersionUtils.setPluginRequested(manager, true);
                // The callback is stored before the command is sent, so a result can find it by
                // the callback key.
                PackageVersionUtils.getPayCallbacks(manager).put(info.getCallbackKey(), callback);

                JumpCommand command = null;
                // With neither an external uid nor an open id, the client version picks the
                // command. Example: version 1499 converts units and uses code 27; version 1500
                // uses code 39 without unit conversion.
                if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                    String versionCode = StringDecoder.decode(new byte[]{}, 119);
                    int version = DeviceUtils.compareVersion(PackageVersionUtils.getAppContext(manager), versionCode);
                    
                    if (version < 1500) {
                        info.unitConvert();
                        Map<String, String> params = info.toMapParams();
                        
                        String typeStr = String.valueOf(payType);
                        params.put(StringDecoder.decode(new byte[]{}, 133), typeStr);
                        
                        ExitState channel = PackageVersionUtils.getPluginController(manager).getChannel();
                        // Code 27 is built only for a service plugin channel, after registering
                        // client 0; any other channel leaves command null.
                        if (channel instanceof ServicePluginChannel) {
                            ServicePluginChannel serviceChannel = (ServicePluginChannel) channel;
                            serviceChannel.registerClient(0);
                            command = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        Map<String, String> params = info.toMapParams();
                        String typeStr = String.valueOf(payType);
                        params.put(StringDecoder.decode(new byte[]{}, 194), typeStr);
                        command = new JumpCommand(activity, 39, params);
                    }
                } else {
                    // Accounts with an external uid or open id use params from callBuildPayParams
                    // and code 40, again only on a service plugin channel.
                    ExitState channel = PackageVersionUtils.getPluginController(manager).getChannel();
                    Map<String, String> params = PackageVersionUtils.callBuildPayParams(manager, info);
                    String typeStr = String.valueOf(payType);
                    params.put(StringDecoder.decode(new byte[]{}, 46), typeStr);
                    
                    if (channel instanceof ServicePluginChannel) {
                        command = new JumpCommand(activity, 40, params);
                    }
                }

                PackageVersionUtils.callLogPayInfo(manager, info);
                // When no channel check matched, command is still null here and is passed as is.
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPayInfo(activity, info);
            }
        } else {
            // Every argument of this request is stored on the manager under pending action 2
            // before progress is shown.
            PackageVersionUtils.setPendingAction(manager, 2);
            PackageVersionUtils.setPendingActivity(manager, activity);
            PackageVersionUtils.setPendingPayInfo(manager, info);
            PackageVersionUtils.setPendingPayCallback(manager, callback);
            PackageVersionUtils.setPendingPayType(manager, payType);
            PackageVersionUtils.callShowProgress(manager, activity);
        }
    }
}
