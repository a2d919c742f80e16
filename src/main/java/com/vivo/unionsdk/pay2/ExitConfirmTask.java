/*
 * Handles an exit request by storing the caller's exit callback on the host, then either
 * confirming exit at once or forwarding jump command 31 to the server. It confirms at once when
 * the plugin channel is not a ServicePluginChannel, or is one flagged as a legacy build. On the
 * jump path the callback stays stored on the host, and onExitConfirm is not called here.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.ServicePluginChannel;

import app.battery.strings.ByteChainDecoder;

public class ExitConfirmTask implements Runnable {

    public final Activity activity;
    public final VivoExitCallback callback;
    public final PackageVersionUtils host;

    public ExitConfirmTask(PackageVersionUtils host, VivoExitCallback callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PackageVersionUtils.isDebugEnabled(host)) {
            Toast.makeText(PackageVersionUtils.getAppContext(host),
                    ReportConstants.getString(ByteChainDecoder.decodeChain(new byte[]{}, 79)),
                    1).show();
        }
        // Stored before branching, because both immediate-confirm paths read the callback back
        // from the host, and the jump path leaves it in place.
        PackageVersionUtils.setExitCallback(host, callback);
        ExitState state = PackageVersionUtils.getPluginController(host).getChannel();
        if (state instanceof ServicePluginChannel) {
            if (((ServicePluginChannel) state).isLegacyBuild()) {
                PackageVersionUtils.getExitCallback(host).onExitConfirm();
                // Cleared after firing so the host keeps no stale callback once exit has been
                // confirmed.
                PackageVersionUtils.setExitCallback(host, null);
                return;
            }
            JumpCommand cmd = new JumpCommand(activity, 31, null);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            return;
        }
        PackageVersionUtils.getExitCallback(host).onExitConfirm();
        PackageVersionUtils.setExitCallback(host, null);
    }
}
