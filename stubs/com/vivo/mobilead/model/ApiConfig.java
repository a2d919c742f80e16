// Stand-in for the ad SDK's internal API constants (called by database.AdRecord, util.AdDisplayUtils, ad widgets, reward view): material events, click callback kinds and the ad request address (network.AdListCallable, AdRequestTask; no ad server here).
package com.vivo.mobilead.model;

public class ApiConfig {
    public enum AdMaterial { TAGGED, click, close, videoStart, videoComplete }

    public enum AdCallback {
        DEFAULT, CLICK, MOTION, SLIDE;

        /** The kind's number, the key of its value in an ad's config. */
        public int getId() {
            return ordinal();
        }
    }

    /** The ad server's request address: the ad server is not here, so there is none. */
    public static final String AD_REQUEST_URL = "";
}
