// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

// The game center was installed or replaced: connect to it again.
public class CheckTask implements Runnable {

    public final PackageVersionUtils manager;

    public CheckTask(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void run() {
        PackageVersionUtils.getPluginController(manager).connect();
    }
}
