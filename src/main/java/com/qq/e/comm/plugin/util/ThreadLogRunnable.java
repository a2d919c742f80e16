package com.qq.e.comm.plugin.util;

import app.battery.strings.text.codec.StringDecoder2;

public final class ThreadLogRunnable implements Runnable {
    @Override
    public void run() {
        Logger.debug(
                StringDecoder2.decode(new byte[]{}, 4),
                new Object[]{Thread.currentThread().getName()});
        ContextInitializer.init();
    }
}
