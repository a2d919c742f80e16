// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

// Runs on the main thread for a DelayedStartRequest: starts the login page task.
public class DelayedStartTrigger implements Runnable {

    public final DelayedStartRequest request;

    public DelayedStartTrigger(DelayedStartRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        new DelayedStartTask(this).run();
    }
}
