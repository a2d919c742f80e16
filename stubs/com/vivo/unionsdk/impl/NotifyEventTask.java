// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

// The lost-order query on the web path: asks the order server with the given token (the answer goes to the handler).
public class NotifyEventTask implements Runnable {

    public final UnionSdkImpl owner;
    public final String token;

    public NotifyEventTask(UnionSdkImpl owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        UnionSdkImpl.getMissOrderManager(this.owner).reportEvent(null, this.token);
    }
}
