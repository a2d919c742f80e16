// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

// Opens the secretary page of the game center.
public class SecretaryTask implements Runnable {

    public final PackageVersionUtils manager;

    public SecretaryTask(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.callCheckReady(manager)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(PackageVersionUtils.getAppContext(manager).getPackageName(), command);
        }
    }
}
