// Stand-in for the ad plugin's internal BaseAdInfo, written from its callers (some members keep the short names the callers use): one ad's data.
package com.qq.e.comm.plugin.model;

public class BaseAdInfo {
    private boolean shouldReport, hasExpireTime, appAd;
    private String reportUrl, loadReportUrl, showReportUrl, goodsId;
    private int productType, targetType;
    private long expireTime;
    private DpaFloatingZone dpaFloatingZone;
    private AppInfo appInfo;

    public boolean shouldReport() { return shouldReport; }

    public String getReportUrl() { return reportUrl; }

    public String getLoadReportUrl() { return loadReportUrl; }

    public String getShowReportUrl() { return showReportUrl; }

    public int getProductType() { return productType; }

    public String getGoodsId() { return goodsId; }

    public DpaFloatingZone getDpaFloatingZone() { return dpaFloatingZone; }

    /** expiry time of the ad */
    public long i() { return expireTime; }

    /** whether the ad carries an expiry time */
    public boolean O0() { return hasExpireTime; }

    /** target type of the ad */
    public int g() { return targetType; }

    /** whether the ad advertises an app */
    public boolean H0() { return appAd; }

    /** the advertised app */
    public AppInfo q() { return appInfo; }
}
