/*
 * Runnable that logs and then asks the manager to send its hide-assist command for the manager's
 * own package name, with 0 and a fixed tag.
 */
package com.vivo.unionsdk.pay2;

import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.utils.Logger;

public class PendingCheckTask implements Runnable {

    public final PackageVersionUtils manager;

    public PendingCheckTask(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 118));
        PackageVersionUtils.callSendHideAssitCommand(manager, PackageVersionUtils.getPackageNameOf(manager), 0, StringDecoder.decode(new byte[]{}, 242));
    }
}
