// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud error report's fields (report.ReportBuilder), as a JSON object.
package com.vivo.mobilead.antifraud.callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    private String tag;
    private String action;
    private String source;
    private String osVersion;
    private String model;
    private String appId;
    private String posId;
    private String packageName;
    private String fileId;
    private String firstId;
    private String stackTrace;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.put("action", action);
        json.put("source", source);
        json.put("osVersion", osVersion);
        json.put("model", model);
        json.put("appId", appId);
        json.put("posId", posId);
        json.put("packageName", packageName);
        json.put("fileId", fileId);
        json.put("firstId", firstId);
        json.put("stackTrace", stackTrace);
        return json;
    }
}
