/*
 * Prints to LogPrinter under a decoded tag only while the static enabled flag is set, which is
 * false by default; null messages become a decoded placeholder.
 */
package com.vivo.mobilead.util.common;

import app.battery.strings.StringDecoder;
import sdklog.printer.LogPrinter;

public final class Logger {
    private static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = StringDecoder.decode(new byte[]{}, 183);
        }
        String text = msg.toString();
        String tag = StringDecoder.decode(new byte[]{}, 103);
        LogPrinter.print(tag, text);
    }
}
