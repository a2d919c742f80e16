package com.ads.adapter;

/** The ad rates sent with the ad-state report. */
public class AdLifecycleAdapter {
    public static int x5_rate;
    public static int x6_rate;
}
