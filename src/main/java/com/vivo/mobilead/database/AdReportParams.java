/*
 * Collects four report values through setters and turns them into a JSONObject whose keys come
 * from StringDecoder. reportType and extra default to empty strings, while adId and pkgName stay
 * null until they are set.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class AdReportParams {
    private String adId;
    private String pkgName;
    private String reportType = "";
    private String extra = "";

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Builds a new object on each call. In org.json, putting a null value removes that key, so an
     * unset adId or pkgName is left out. If a put throws, the exception is logged as a warning and
     * null is returned, so callers must handle a null result.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 32), pkgName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 84), adId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 94), reportType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 5), extra);
            return jsonObject;
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 211) + e);
        }
        return null;
    }
}
