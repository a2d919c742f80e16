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
}
