/*
 * Turns real-name lookup results for a RealNameTask into status codes on its host: 3 on failure, 0
 * when verified, and 4 when unverified on a ServicePluginChannel below threshold. When unverified
 * on a ServicePluginChannel that is not below threshold, it sends jump command 53 with one
 * parameter instead. On any other channel it does nothing, so no status is notified.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.ServicePluginChannel;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class RealNameCallback implements VivoRealNameInfoCallback {

    public final RealNameTask owner;

    public RealNameCallback(RealNameTask owner) {
        this.owner = owner;
    }

    @Override // com.vivo.unionsdk.open.VivoRealNameInfoCallback
    public void onGetRealNameInfoFailed() {
        PackageVersionUtils.callNotifyRealNameStatus(owner.host, 3);
    }

    @Override // com.vivo.unionsdk.open.VivoRealNameInfoCallback
    public void onGetRealNameInfoSucc(boolean isVerified, int age) {
        if (isVerified) {
            PackageVersionUtils.callNotifyRealNameStatus(owner.host, 0);
            return;
        }
        ExitState state = PackageVersionUtils.getPluginController(owner.host).getChannel();
        if (state instanceof ServicePluginChannel) {
            if (((ServicePluginChannel) state).isBelowThreshold()) {
                PackageVersionUtils.callNotifyRealNameStatus(owner.host, 4);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 135));
            // The owner's activity supplies both the command's activity and the package name it is
            // sent under.
            JumpCommand cmd = new JumpCommand(owner.activity, 53, params);
            CommandClient.getInstance().sendCommandToServer(owner.activity.getPackageName(), cmd);
        }
    }
}
