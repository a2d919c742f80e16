/*
 * Runnable, posted for later, that logs its attempt number and then asks the manager's plugin
 * controller to connect.
 */
package com.vivo.unionsdk.pay2;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.utils.Logger;

public class DelayedActionTask implements Runnable {

    public final PackageVersionUtils manager;

    /**
     * Used only in the log text; it does not change how connect is called.
     */
    public final int attempt;

    public DelayedActionTask(PackageVersionUtils pVar, int attempt) {
        this.manager = pVar;
        this.attempt = attempt;
    }

    @Override
    public void run() {

        String attemptText = ByteChainDecoder.decodeChain(new byte[]{}, 73) + attempt;
        Logger.d(StringDecoder.decode(new byte[]{}, 4), attemptText);
        PackageVersionUtils.getPluginController(manager).connect();
    }
}
