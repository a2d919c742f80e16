// Stand-in for the ad SDK's ad-position config (called by parser.SingleAdParser through manager.AdManager.parseAdConfig).
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdConfig {
    public final JSONObject source;

    public AdConfig(JSONObject source) {
        this.source = source;
    }
}
