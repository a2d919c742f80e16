// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

// Binds the plug-in service (with its retries) unless it is bound already.
public class RetryBindTask implements Runnable {

    public final ServicePluginChannel channel;

    public RetryBindTask(ServicePluginChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        if (!ServicePluginChannel.isBound(this.channel)) {
            ServicePluginChannel.rebind(this.channel);
        }
    }
}
