package app.ads.core.config.core;

import app.ads.core.bean.AdBean;

/** What the ads last showed: the native ad's bean, the interstitial's ad id, and when the reward video showed (ms). */
public class AdConfig {
    public static AdBean currentBean;
    public static String adId;
    public static long showTime;
}
