// Stand-in for the ad plugin's internal AppInfo, written from its callers: an advertised app.
package com.qq.e.comm.plugin.model;

public class AppInfo {
    private AppChannelInfo channelInfo;
    private String packageName, name, description, iconUrl;
    private int score, apkStatus;
    private long downloadCount, size;
    private double rating;

    public void setChannelInfo(AppChannelInfo channelInfo) { this.channelInfo = channelInfo; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getPackageName() { return packageName; }

    public void setScore(int score) { this.score = score; }

    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }

    public void setRating(double rating) { this.rating = rating; }

    public void setName(String name) { this.name = name; }

    public void setDescription(String description) { this.description = description; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public void setSize(long size) { this.size = size; }

    public void setApkStatus(int apkStatus) { this.apkStatus = apkStatus; }
}
