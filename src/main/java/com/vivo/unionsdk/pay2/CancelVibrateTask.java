/*
 * Sends a cancel-vibrate command to the server for the host app's package, but only when the host
 * reports it is ready and its pay flow has pay-center ability. Without that ability it only logs a
 * warning.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;

public class CancelVibrateTask implements Runnable {

    public final PackageVersionUtils host;

    public CancelVibrateTask(PackageVersionUtils host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If the host is not ready, the task is dropped silently, with no log and no retry.
        if (PackageVersionUtils.callCheckReady(host)) {
            if (!PackageVersionUtils.getPayFlow(host).hasPayCenterAbility()) {
                Logger.warn(ByteChainDecoder.decodeChain(new byte[]{}, 157), ByteChainDecoder.decodeChain(new byte[]{}, 155));
                return;
            }
            CancelVibrateCommand cmd = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(PackageVersionUtils.getAppContext(host).getPackageName(), cmd);
        }
    }
}
