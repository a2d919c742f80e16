// Stand-in for the ad SDK's internals (outside code, not served): the parameters of an anti-fraud upload (app id, app id value, package name).
package com.vivo.mobilead.antifraud.request;

public class RequestFactory {
    public final String appId;
    public final String appIdValue;
    public final String packageName;

    private RequestFactory(String appId, String appIdValue, String packageName) {
        this.appId = appId;
        this.appIdValue = appIdValue;
        this.packageName = packageName;
    }

    public static RequestFactory create(String appId, String appIdValue, String packageName) {
        return new RequestFactory(appId, appIdValue, packageName);
    }
}
