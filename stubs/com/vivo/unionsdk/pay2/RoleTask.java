// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Logger;

// The game's role info: no command carries it to the game center, so it is logged.
public class RoleTask implements Runnable {

    public final PackageVersionUtils manager;
    public final VivoRoleInfo info;

    public RoleTask(PackageVersionUtils pVar, VivoRoleInfo info) {
        this.manager = pVar;
        this.info = info;
    }

    @Override
    public void run() {
        Logger.i("RoleTask", "role info " + info);
    }
}
