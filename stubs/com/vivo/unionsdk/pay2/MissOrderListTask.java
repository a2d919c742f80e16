// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import java.util.List;

// Tells the lost-order manager which orders the game has delivered.
public class MissOrderListTask implements Runnable {

    public final PackageVersionUtils manager;
    public final List orders;

    public MissOrderListTask(PackageVersionUtils pVar, List orders) {
        this.manager = pVar;
        this.orders = orders;
    }

    @Override
    public void run() {
        PackageVersionUtils.getMissOrderManager(manager).sendCompleteOrders(orders);
    }
}
