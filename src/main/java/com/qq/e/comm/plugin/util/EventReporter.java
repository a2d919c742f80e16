/*
 * Builds and sends event reports. Each method creates a ReportBuilder with its own fixed report id
 * and stamps it with the caller's timestamp, event code and context. It then attaches a
 * ReportParams map and passes the builder to ReportDispatcher.dispatch.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import app.battery.strings.StringDecoder;

public class EventReporter {

    public static void reportEvent(long timestamp, int eventCode, String key, ReportContext context) {
        final ReportBuilder builder = new ReportBuilder(2020001)
                .setTimestamp(timestamp)
                .setCode(eventCode);
        builder.setContext(context);
        // The network value is read from the shared device status at report time, so it reflects
        // the network in use when the event is sent.
        final int connValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        final ReportParams params = new ReportParams().put(StringDecoder.decode(new byte[]{}, 34), connValue)
                .put(StringDecoder.decode(new byte[]{}, 172), key);
        builder.setParams(params);
        ReportDispatcher.dispatch(builder);
    }

    public static void reportSimpleEvent(long timestamp, int eventCode, String params, ReportContext context) {
        final ReportBuilder builder = new ReportBuilder(2020002)
                .setTimestamp(timestamp)
                .setCode(eventCode);
        builder.setContext(context);
        // Only the caller's string goes into the params here; unlike reportEvent, no network value
        // is added.
        final ReportParams reportParams = new ReportParams().put(StringDecoder.decode(new byte[]{}, 28), params);
        builder.setParams(reportParams);
        ReportDispatcher.dispatch(builder);
    }

}
