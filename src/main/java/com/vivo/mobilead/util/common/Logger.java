package com.vivo.mobilead.util.common;

import app.battery.strings.ByteChainDecoder;
import app.text.strings.decode.core.StringDecoder;
import platform.log.LogPrinter;

public final class Logger {
    private static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = ByteChainDecoder.decode(new byte[]{}, 183);
        }
        String text = msg.toString();
        String tag = StringDecoder.decode(new byte[]{}, 103);
        LogPrinter.print(tag, text);
    }
}
