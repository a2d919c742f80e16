// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

// Asks the lost-order manager for the orders paid and not yet delivered.
public class MissOrderQueryTask implements Runnable {

    public final PackageVersionUtils manager;

    public MissOrderQueryTask(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void run() {
        PackageVersionUtils.getMissOrderManager(manager).queryMissOrders();
    }
}
