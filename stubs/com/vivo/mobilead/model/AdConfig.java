// Stand-in for the ad SDK's ad-position config (called by parser.SingleAdParser through manager.AdManager.parseAdConfig).
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdPositionInfo;
import com.vivo.ad.model.AdTypeInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class AdConfig {
    public final JSONObject source;

    /** Load timeout (ms) of a type the config has no timeout for (util.AdConfigUtils). */
    public static final Long DEFAULT_TIMEOUT = 3000L;

    /** One of constant.SdkInfo.AdState; not set, it is NONE. */
    public int state;
    public List<AdTypeInfo> adTypes;
    public Map<String, List<AdPositionInfo>> adInfosByPosition;
    public Map<Integer, Long> timeouts;

    public AdConfig(JSONObject source) {
        this.source = source;
    }
}
