/*
 * Sends a show-cool-light command with the caller's level to the server for the host app's package
 * when the host is ready. Unlike the vibrate tasks, it checks hasPayAbility rather than
 * hasPayCenterAbility before sending.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ShowCoolLightTask implements Runnable {

    /**
     * Copied into the command as given, with no bounds check here.
     */
    public final int level;
    public final PackageVersionUtils host;

    public ShowCoolLightTask(PackageVersionUtils host, int level) {
        this.host = host;
        this.level = level;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PackageVersionUtils.callCheckReady(host)) {
            if (!PackageVersionUtils.getPayFlow(host).hasPayAbility()) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 76), ByteChainDecoder.decodeChain(new byte[]{}, 203));
                return;
            }
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(this.level);
            CommandClient.getInstance().sendCommandToServer(PackageVersionUtils.getAppContext(host).getPackageName(), cmd);
        }
    }
}
