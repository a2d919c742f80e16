// Stand-in for the ad plugin's internal AppChannelInfo, written from its callers: the store details of an advertised app.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    private String appName, version, developer, privacyUrl, permissionsUrl;
    private long updateTime;

    public void setAppName(String appName) { this.appName = appName; }

    public void setVersion(String version) { this.version = version; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public void setDeveloper(String developer) { this.developer = developer; }

    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }

    public void setPermissionsUrl(String permissionsUrl) { this.permissionsUrl = permissionsUrl; }
}
