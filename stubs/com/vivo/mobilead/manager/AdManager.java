// Stand-in for the ad SDK's internal ad manager (called by parser.SingleAdParser): wraps the parsed ads object as the config.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdConfig parseAdConfig(JSONObject ads) {
        return ads == null ? null : new AdConfig(ads);
    }

    /** The SDK's own info for a buyer: nothing sets it in this build, so none. */
    public String getInfo() {
        return null;
    }

    /** The config in force: nothing in this build keeps one, so none (callers fall back to their defaults). */
    public AdConfig getAdConfig() {
        return null;
    }
}
