/*
 * Sends a game-vibrate command carrying the caller's effect id to the server for the host app's
 * package. Like the cancel task, it is gated on host readiness and pay-center ability.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;

public class GameVibrateTask implements Runnable {

    /**
     * Passed through unchanged to the command; no range check is made here.
     */
    public final int effectId;
    public final PackageVersionUtils host;

    public GameVibrateTask(PackageVersionUtils host, int effectId) {
        this.host = host;
        this.effectId = effectId;
    }

    @Override // java.lang.Runnable
    public void run() {
        // For a host that is not ready, the task ends with no command and no log.
        if (PackageVersionUtils.callCheckReady(host)) {
            if (!PackageVersionUtils.getPayFlow(host).hasPayCenterAbility()) {
                Logger.warn(ByteChainDecoder.decodeChain(new byte[]{}, 94), ByteChainDecoder.decodeChain(new byte[]{}, 190));
                return;
            }
            GameVibrateCommand cmd = new GameVibrateCommand();
            cmd.setEffectID(this.effectId);
            CommandClient.getInstance().sendCommandToServer(PackageVersionUtils.getAppContext(host).getPackageName(), cmd);
        }
    }
}
