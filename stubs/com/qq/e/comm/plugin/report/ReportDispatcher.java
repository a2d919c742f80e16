// Stand-in for the ad plugin's internal ReportDispatcher (also called D.v and stat.ReportDispatcher), written from its callers: keeps and logs each report (nothing is sent).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReportDispatcher {
    private static final List<ReportBuilder> REPORTS = new ArrayList<>();

    public static synchronized void dispatch(ReportBuilder builder) {
        REPORTS.add(builder);
        Logger.log("report", builder);
    }

    public static void report(int eventId, ReportContext context, Object extra, Integer code, ReportParams params) {
        dispatch(new ReportBuilder(eventId).setCode(code).setContext(context).setParams(params));
    }

    public static void report(int eventId, ReportContext context) {
        report(eventId, context, null, null, null);
    }

    public static void report(int eventId, ReportContext context, int code) {
        report(eventId, context, null, code, null);
    }

    public static void report(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, null, code, params);
    }

    public static void reportWithCode(int eventId, ReportContext context, int code) {
        report(eventId, context, null, code, null);
    }

    public static void reportWithCode(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, null, code, params);
    }

    public static void reportWithParams(int eventId, ReportContext context, int code, ReportParams params) {
        report(eventId, context, null, code, params);
    }

    public static void reportWithValue(int eventId, ReportContext context, int value) {
        report(eventId, context, null, value, null);
    }
}
