/*
 * Starts a login jump for an activity. When the host is not ready, it records pending action 0 and
 * the activity on the host, shows progress, and returns. Otherwise it resets the pending action to
 * -1. Only if the pay flow then starts does it build a string parameter map, report an event, and
 * send jump command 2 to the server under the activity's package.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class LoginJumpTask implements Runnable {

    public final Activity activity;
    public final PackageVersionUtils host;

    public LoginJumpTask(PackageVersionUtils host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PackageVersionUtils.callCheckReady(host)) {
            PackageVersionUtils.setPendingAction(host, 0);
            PackageVersionUtils.setPendingActivity(host, activity);
            PackageVersionUtils.callShowProgress(host, activity);
            Logger.info(StringDecoder.decode(new byte[]{}, 230), ByteChainDecoder.decodeChain(new byte[]{}, 183));
            return;
        }
        // Reset to -1 before any other step, so a pending 0 recorded earlier by the not-ready path
        // is overwritten even when startPayFlow later returns false.
        PackageVersionUtils.setPendingAction(host, -1);
        if (PackageVersionUtils.isDebugEnabled(host)) {
            Toast.makeText(PackageVersionUtils.getAppContext(host),
                    ReportConstants.getString(StringDecoder.decode(new byte[]{}, 16)),
                    1).show();
        }
        if (PackageVersionUtils.getPayFlow(host).startPayFlow(activity, PackageVersionUtils.getAppTypeValue(host))) {
            // Map values are all strings, so booleans go in as "false" or "true" through
            // String.valueOf.
            String autoFetch = String.valueOf(false);
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 147), autoFetch);
            String appId = AppInfoProvider.from(PackageVersionUtils.getAppContext(host)).getAppId();
            params.put(StringDecoder.decode(new byte[]{}, 96), appId);
            // The extra channel entry is added only when the channel preference for this package
            // reports enabled; false is passed as the second argument.
            if (ChannelPrefs.getInstance(activity).isChannelEnabled(activity.getPackageName(), false)) {
                Logger.info(ByteChainDecoder.decodeChain(new byte[]{}, 29), ByteChainDecoder.decodeChain(new byte[]{}, 54));
                String useChannel = String.valueOf(true);
                params.put(StringDecoder.decode(new byte[]{}, 56), useChannel);
            }
            ReportHelper.reportArray(PackageVersionUtils.getAppContext(host), StringDecoder.decode(new byte[]{}, 123), new String[0]);
            JumpCommand cmd = new JumpCommand(activity, 2, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
        }
    }
}
