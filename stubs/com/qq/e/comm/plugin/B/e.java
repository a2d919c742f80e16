// Stand-in for the ad plugin's internal response error reporter B.e, written from its callers: reports the error code of a failed ad response.
package com.qq.e.comm.plugin.B;

import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;

public class e {
    private static final int EVENT_RESPONSE_ERROR = 0;

    public static void a(ReportContext context, int code, boolean report) {
        if (report) {
            ReportDispatcher.reportWithCode(EVENT_RESPONSE_ERROR, context, code);
        }
    }
}
