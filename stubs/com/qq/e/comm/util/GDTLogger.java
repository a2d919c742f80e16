// Stand-in for the ad plugin's internal GDTLogger, written from its callers: hands warnings to the plugin logger.
package com.qq.e.comm.util;

import com.qq.e.comm.plugin.util.Logger;

public class GDTLogger {
    public static void w(String msg, Throwable error) {
        Logger.w(msg, error);
    }
}
