// Stand-in for the ad plugin's internal TimingReporter, written from its callers: reports the timing of load, start, resume and stop.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportDispatcher;

public class TimingReporter {
    private static void report(String name, ReportContext context, long... times) {
        ReportParams params = new ReportParams().put("step", name);
        for (int i = 0; i < times.length; i++) {
            params.put("t" + i, times[i]);
        }
        ReportDispatcher.report(0, context, null, null, params);
    }

    public static void reportLoadStart(ReportContext context, long time) { report("loadStart", context, time); }

    public static void reportLoadTiming(ReportContext context, long start, long end) { report("load", context, start, end); }

    public static void reportResumeTiming(ReportContext context, long time) { report("resume", context, time); }

    public static void reportStartTiming(ReportContext context, long time) { report("start", context, time); }

    public static void reportStopTiming(ReportContext context, long time) { report("stop", context, time); }
}
