// Stand-in for the ad plugin's internal ErrorLogger, written from its callers: hands the message to the plugin logger.
package com.qq.e.comm.plugin.util;

public class ErrorLogger {
    public static void log(String msg) {
        Logger.e(msg);
    }
}
