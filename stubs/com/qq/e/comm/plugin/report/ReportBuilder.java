// Stand-in for the ad plugin's internal ReportBuilder, written from its callers: one report event.
package com.qq.e.comm.plugin.report;

public class ReportBuilder {
    private final int eventId;
    private long timestamp = System.currentTimeMillis();
    private Integer code;
    private ReportContext context;
    private ReportParams params;

    public ReportBuilder(int eventId) {
        this.eventId = eventId;
    }

    public ReportBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportBuilder setCode(Integer code) {
        this.code = code;
        return this;
    }

    public ReportBuilder setContext(ReportContext context) {
        this.context = context;
        return this;
    }

    public ReportBuilder setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        return eventId + " @" + timestamp + " code=" + code + " context=" + context + " params=" + params;
    }
}
