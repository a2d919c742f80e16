// Stand-in for the ad plugin's internal ReportParams (also called D.f), written from its callers: the key/value payload of a report.
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject json;

    public ReportParams() {
        this(new JSONObject());
    }

    public ReportParams(JSONObject json) {
        this.json = json;
    }

    public ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
