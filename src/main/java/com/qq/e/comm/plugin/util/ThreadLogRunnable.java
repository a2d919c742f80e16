/*
 * Logs the name of the running thread, then calls ContextInitializer.init on that same thread.
 */
package com.qq.e.comm.plugin.util;

import app.battery.strings.StringDecoder;

public final class ThreadLogRunnable implements Runnable {
    @Override
    public void run() {
        Logger.debug(
                StringDecoder.decode(new byte[]{}, 4),
                new Object[]{Thread.currentThread().getName()});
        ContextInitializer.init();
    }
}
