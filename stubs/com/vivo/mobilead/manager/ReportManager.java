// Stand-in for the ad SDK's internal report manager (called by database.AdRecord): fills a monitor url placeholder.
package com.vivo.mobilead.manager;

public class ReportManager {
    public static String replaceParam(String url, String key, String value) {
        return url == null ? null : url.replace(key, value);
    }
}
