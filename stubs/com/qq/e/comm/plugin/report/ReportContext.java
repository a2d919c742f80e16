// Stand-in for the ad plugin's internal ReportContext (also called D.d), written from its callers: which ad a report is about.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.b.f;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

public class ReportContext {
    private BaseAdInfo adInfo;
    private String posId;
    private f adKind;
    private String adId;
    private JSONObject ad;

    public static ReportContext from(BaseAdInfo adInfo) {
        ReportContext context = new ReportContext();
        context.adInfo = adInfo;
        return context;
    }

    /** sets the placement id */
    public ReportContext b(String posId) {
        this.posId = posId;
        return this;
    }

    /** sets the ad kind */
    public void a(f adKind) {
        this.adKind = adKind;
    }

    /** sets the ad id */
    public void a(String adId) {
        this.adId = adId;
    }

    /** sets the ad's data */
    public void a(JSONObject ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        return posId + " " + adKind + " " + adId + " " + (ad != null ? ad : adInfo);
    }
}
