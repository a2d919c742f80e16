/*
 * Picks the ad sources to use for a placement from the config held by AdManager, and reads type
 * names and per-type timeouts from that same config. getModelsForPosition runs a random draw on
 * each entry in the position's list, then falls back to the entry with the default source id, then
 * to the first entry, and finally to a built default entry, so the map it returns is never empty.
 * hasValidAd checks the entries of that map. Each method reads the config afresh and returns
 * defaults when it is absent.
 */
package com.vivo.mobilead.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.battery.strings.StringDecoder;
import com.vivo.ad.model.AdPositionInfo;
import com.vivo.ad.model.AdTypeInfo;
import com.vivo.mobilead.constant.SdkInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;

public class AdConfigUtils {

    /**
     * 根据 position获取 一组广告
     *
     * @param position
     */
    public static HashMap<Integer, AdPositionInfo> getModelsForPosition(String position) {

        AdConfig adConfig = AdManager.getInstance().getAdConfig();
        HashMap<Integer, AdPositionInfo> result = new HashMap<>();

        try {

            // A missing config, a NONE state or an empty type list skips the draw, so only the
            // default entry built at the end is returned.
            if (adConfig == null || adConfig.state == SdkInfo.AdState.NONE
                    || adConfig.adTypes == null || adConfig.adTypes.size() <= 0
                    || adConfig.adInfosByPosition == null) {
                return result;
            }

            Random random = new Random();
            List<AdPositionInfo> array = adConfig.adInfosByPosition.get(position);
            if (array != null && array.size() > 0) {
                int count = array.size();
                for (int i = 0; i < count; i++) {
                    AdPositionInfo model = array.get(i);
                    // Entries whose rate or weight is not positive never enter the draw; with rate
                    // 1 the threshold is 100, so every draw from 0 to 99 keeps the entry.
                    if (model.rate > 0 && model.weight > 0) {
                        int randomRate = random.nextInt(100);
                        if (randomRate <= (model.rate * 100)) {
                            result.put(model.id, model);
                        }
                    }
                }

                // If no entry won its draw, the default-source entry is preferred, and only then
                // the first entry in the list.
                if (result.isEmpty()) {
                    for (AdPositionInfo model : array) {
                        if (model.id == SdkInfo.Source.DEFAULT_ID) {
                            result.put(model.id, model);
                            break;
                        }
                    }
                }

                if (result.isEmpty()) {
                    AdPositionInfo model = array.get(0);
                    result.put(model.id, model);
                }
            }
        } catch (Exception e) {
            // The exception is logged and the method carries on with whatever entries were put
            // before it was thrown.
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 99), e.getMessage() + "");
        }

        // The map is empty here when the config is missing or the position has no list, and the
        // entry built here has rate and weight 1 for the requested position.
        if (result.isEmpty()) {
            AdPositionInfo model = new AdPositionInfo();
            model.id = SdkInfo.Source.DEFAULT_ID;
            model.rate = 1;
            model.weight = 1;
            model.position = position;
            result.put(model.id, model);
        }
        return result;
    }

    public static boolean hasValidAd(String position) {

        // The map is never empty, so the result depends only on whether any of its entries passes
        // isValid, and that includes the built default entry.
        HashMap<Integer, AdPositionInfo> result = getModelsForPosition(position);
        if (!result.isEmpty()) {

            Collection<AdPositionInfo> models = result.values();
            for (AdPositionInfo model : models) {
                if (model != null && model.isValid()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static HashMap<Integer, String> getAdNameMap() {
        AdConfig adConfig = AdManager.getInstance().getAdConfig();
        HashMap<Integer, String> adNameMap = new HashMap<>();
        if (adConfig == null || adConfig.state == SdkInfo.AdState.NONE || adConfig.adTypes == null) {
            return adNameMap;
        }

        // When two types share an id, the name that comes later wins, because HashMap.put
        // overwrites the earlier one.
        for (AdTypeInfo adType : adConfig.adTypes) {
            adNameMap.put(adType.id, adType.name);
        }

        return adNameMap;
    }

    public static Long getTimeoutByType(int type) {
        AdConfig adConfig = AdManager.getInstance().getAdConfig();
        Long timeout = AdConfig.DEFAULT_TIMEOUT; //默认超时时间

        if (adConfig == null || adConfig.timeouts == null) {
            return timeout;
        }

        // A timeout listed in the config for the type takes priority over the built-in values, and
        // types other than 2, 3, 4, 5 and 9 keep DEFAULT_TIMEOUT.
        Long value = adConfig.timeouts.get(type);
        if (value == null) {
            // per-type fallback when the config has no timeout for this type
            if (type == 2) {
                timeout = 1500L;
            } else if (type == 3
                    || type == 4
                    || type == 5) {
                timeout = 3000L;
            } else if (type == 9) {
                timeout = 3000L;
            }
        } else {
            timeout = value;
        }

        return timeout;
    }

}
