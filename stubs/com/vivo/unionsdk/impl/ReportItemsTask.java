// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import java.util.List;

// Reports the lost orders the game has delivered (their transaction numbers) to the order server.
public class ReportItemsTask implements Runnable {

    public final UnionSdkImpl owner;
    public final List list;

    public ReportItemsTask(UnionSdkImpl owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        UnionSdkImpl.getMissOrderManager(this.owner).reportOrders(this.list, null);
    }
}
