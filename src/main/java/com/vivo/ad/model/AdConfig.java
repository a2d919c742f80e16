/*
 * Reads an ad placement configuration out of one JSON object, entirely in the constructor, and
 * afterwards only hands the parsed values back through getters. Scalar settings are read one key
 * at a time, each with a fallback for when the key is absent. Nested arrays and objects become
 * RateRule, AdTrackInfo, AdImage and AdTemplate objects, and two string values are parsed into
 * maps. The position id and interstitial flag given to the constructor only choose the fallback
 * load timeout. Building an instance writes a request timestamp into the ConfigManager singleton,
 * and notifyEvent later forwards stored values to that same singleton, so the class shares state
 * with it both when built and when notified.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Implements Serializable, so every field type it holds (AdStyleInfo, AdTrackInfo, RateRule,
 * AdImage, AdTemplate and the map values) must also be serializable for an instance to be written
 * out.
 */
public class AdConfig implements Serializable {

    private int minCount;
    private int maxCount;
    private int ratio;
    private int cacheMode;
    private int reportLimit;
    private int expireTime;
    private int priority;
    private int showWait;
    private AdStyleInfo splashConfig;
    private List<AdTrackInfo> adItems;
    private int waitTime;
    private int loopEnabled;
    private String token;
    private int trackCount;
    private int gapTime;
    private List<RateRule> rateRules;
    private long cacheDuration;
    private int loadTimeout;
    private int sourceType;
    private HashMap<Integer, AdImage> extraMap;
    private HashMap<Integer, AdTemplate> positionMap;
    private int errorCount;
    private int refreshInterval;
    private Map<String, Object> paramMap;
    private int flowType;
    private int maxRetry;
    private int retryLimit;
    private int scoreLimit;
    private int limitFlag;
    private int enabledFlag;
    private int clickLimit;
    private int reportCount;
    private Map<String, Object> valueMap;
    private int showLimit;
    private int rewardMode;
    private int skipMode;
    private int adFlag;
    private int bidMode;
    private int autoPlay;
    private int skipEnabled;
    private int splashTimeout;
    private int fetchCount;
    private int frameCount;
    private int countdown;
    private int displayTime;
    private int delayTime;
    private int pageSize;
    private int exposeMode;
    private AdImage adImage;
    private int blockLevel;
    private int reportType;
    private int slotCount;
    private String actionText;
    private int actionTextDisabled;
    private int selfHandled;
    private int internalOpenSwitch;
    private int internalOpenMode;
    private int monitorFlag;
    private int monitorInterval;

    /**
     * Each value is read in a single pass, and the third argument of every three-argument
     * JsonParserUtil.getInt call is the fallback it is given. Nothing here throws for bad entries
     * inside arrays: such entries are skipped. Some containers end up null when their key is
     * absent and others end up empty, so check each getter's comment before dereferencing.
     */
    public AdConfig(JSONObject json, int posId, boolean isInterstitial) {
        // The fallback minimum is 2.
        this.minCount = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 43), json, 2);
        this.actionText = JsonParserUtil.getString("actionText", json);
        this.actionTextDisabled = JsonParserUtil.getInt("actionTextDisabled", json, 0);
        this.selfHandled = JsonParserUtil.getInt("selfHandled", json, 0);
        this.internalOpenSwitch = JsonParserUtil.getInt("internalOpenSwitch", json, 0);
        this.internalOpenMode = JsonParserUtil.getInt("internalOpenMode", json, 0);
        this.monitorFlag = JsonParserUtil.getInt("monitorFlag", json, 0);
        this.monitorInterval = JsonParserUtil.getInt("monitorInterval", json, 0);
        // With Integer.MAX_VALUE as the fallback, an absent key leaves the maximum effectively
        // unbounded.
        this.maxCount = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 41), json, Integer.MAX_VALUE);
        this.sourceType = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 35), json, 0);
        this.ratio = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 233), json, 0);
        this.cacheMode = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 138), json, 0);
        this.reportLimit = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 73), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 171), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 191), json, 0);
        this.splashTimeout = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 137), json, 0);
        // The fallback is 300000.
        this.expireTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 158), json, 300000);
        JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 30), json, 0);
        JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 181), json, 0);
        JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 178), json, 0);
        this.retryLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 183), json, 1);
        this.showLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 220), json, 80);
        this.pageSize = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 153), json, 5);
        this.reportType = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 204), json, 0);
        this.displayTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 55), json, 180);
        this.refreshInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 72), json, 60);
        this.skipMode = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 40), json, 0);
        this.adFlag = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 254), json, 0);
        this.blockLevel = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 241), json, 0);
        this.gapTime = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 224), json, 0);
        this.trackCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 135), json, 0);
        // The rate rule list is created before the array is inspected, so getRateRules never
        // returns null.
        JSONArray jsonArray = JsonParserUtil.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 108), json);
        this.rateRules = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject rateObj = jsonArray.getJSONObject(i);
                    // Missing fields inside one rule fall back to a rate of 10 and an amount of 6;
                    // note that RateRule takes them in the order rate, types, amount.
                    int rate = rateObj.optInt(StringDecoder.decode(new byte[]{}, 56), 10);
                    int amount = rateObj.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 215), 6);
                    String types = rateObj.optString(ByteChainDecoder.decodeChain(new byte[]{}, 33), ByteChainDecoder.decodeChain(new byte[]{}, 50));
                    RateRule rule = new RateRule(rate, types, amount);
                    this.rateRules.add(rule);
                } catch (JSONException e) {
                }
            }
        } else {
            // Only an absent or empty array gets this single fallback rule. If the array has
            // entries but every one fails with JSONException, the list stays empty rather than
            // falling back.
            this.rateRules.add(new RateRule(10, ByteChainDecoder.decodeChain(new byte[]{}, 62), 6));
        }
        // Picks the fallback load timeout from the position id. For example, posId 2 gives 383;
        // posId 4 gives 447 only when isInterstitial is true and otherwise 511; posId 9 gives 447
        // whatever the flag is, because && binds tighter than ||.
        int defaultTimeout = 511;
        if (posId == 2) {
            defaultTimeout = 383;
        } else if (posId == 4 && isInterstitial || posId == 9) {
            defaultTimeout = 447;
        }
        // bidMode must be read before showWait and fetchCount, because it decides which keys those
        // two are read from and which fallbacks they get.
        this.bidMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 235), json, 0);
        this.loadTimeout = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 24), json, defaultTimeout);
        if (this.bidMode == 1) {
            // In bid mode 1, the fallbacks are 15 and 10.
            this.showWait = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 187), json, 15);
            this.fetchCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 221), json, 10);
        } else {
            // In any other bid mode, including when the key is absent (read as 0), values come
            // from different keys with fallbacks of 30 and 12.
            this.showWait = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 46), json, 30);
            this.fetchCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 76), json, 12);
        }
        this.priority = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 244), json, 3);
        this.token = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 88), json);
        // Read as a long with a fallback of 1800.
        this.cacheDuration = JsonParserUtil.getLong(ByteChainDecoder.decodeChain(new byte[]{}, 69), json, 1800L);
        this.errorCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 188), json, 0);
        this.clickLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 67), json, 0);
        this.delayTime = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 22), json, 0);
        JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 124), json, 200);
        this.exposeMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 166), json, 0);
        this.autoPlay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 207), json, 1);
        this.skipEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 250), json, 0);
        this.waitTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 103), json, 0);
        this.loopEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 246), json, 1);
        this.countdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 158), json, 0);
        this.maxRetry = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 4), json, 0);
        this.frameCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 198), json, 5);
        // splashConfig stays null when this object is absent.
        JSONObject splashConfigJSON = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 253), json);
        if (splashConfigJSON != null) {
            this.splashConfig = new AdStyleInfo(splashConfigJSON);
        }
        // adItems is allocated only for a non-empty array, so getAdItems returns null when the
        // array is absent or empty.
        JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 116), json);
        if (array != null && array.length() > 0) {
            this.adItems = new ArrayList<>(array.length());
            for (int j = 0; j < array.length(); ++j) {
                try {
                    JSONObject jsonObject = array.getJSONObject(j);
                    if (jsonObject != null) {
                        AdTrackInfo report = new AdTrackInfo(jsonObject);
                        this.adItems.add(report);
                    }
                } catch (JSONException e) {
                    // An entry that is not a JSON object is logged and skipped, and the remaining
                    // entries are still parsed.
                    LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 144), "", e);
                }
            }
        }
        this.slotCount = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 53), json, 0);
        this.reportCount = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 128), json, 0);
        // adImage stays null when the object is absent; it is returned by getExtraConfig.
        JSONObject adImage = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 81), json);
        if (adImage != null) {
            this.adImage = new AdImage(adImage);
        }
        // extraMap stays null unless the array has entries, and it can still end up empty if no
        // entry carries a nested object.
        JSONArray templateArray = JsonParserUtil.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 225), json);
        if (templateArray != null && templateArray.length() > 0) {
            this.extraMap = new HashMap<>();
            for (int k = 0; k < templateArray.length(); ++k) {
                // optJSONObject returns null for a non-object entry instead of throwing, so no try
                // block is needed here.
                JSONObject templateJSON = templateArray.optJSONObject(k);
                if (templateJSON != null) {
                    int templateType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 141), templateJSON);
                    JSONObject imageJSON = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 158), templateJSON);
                    if (imageJSON != null) {
                        AdImage template = new AdImage(imageJSON);
                        // Entries are keyed by template type, and a later entry with the same type
                        // replaces an earlier one.
                        this.extraMap.put(templateType, template);
                    }
                }
            }
        }
        this.flowType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 1), json, 0);
        String paramString = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 198), json);
        if (!TextUtils.isEmpty(paramString)) {
            // paramMap stays null when the string is empty or absent; getParamString handles that
            // case.
            this.paramMap = JsonUtil.parseMap(paramString, 10);
        }
        String valueString = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 82), json);
        if (!TextUtils.isEmpty(valueString)) {
            this.valueMap = JsonUtil.parseMap(valueString, 10);
        }
        // Guarantees that getValueMap never returns null, whether the string was absent or
        // parseMap produced nothing.
        if (this.valueMap == null) {
            this.valueMap = new HashMap<>();
        }
        // The timestamp is passed on even when absent, in which case ConfigManager receives -1;
        // every construction overwrites the last value it held.
        long timeStamp = JsonParserUtil.getLong(ByteChainDecoder.decodeChain(new byte[]{}, 159), json, -1L);
        ConfigManager.getInstance().setLastRequestTime(timeStamp);
        this.rewardMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 81), json, 0);
        // The fallback is 1, so isEnabled is true when the key is absent.
        this.enabledFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 206), json, 1);
        this.limitFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 100), json, 1);
        // The fallback is -1.
        this.scoreLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 205), json, -1);
        this.limitFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 140), json, 1);
        // Unlike extraMap, positionMap is always created, so getPositionMap returns an empty map
        // rather than null when the array is absent.
        this.positionMap = new HashMap<>();
        JSONArray imageArray = JsonParserUtil.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 169), json);
        if (imageArray != null) {
            int size = imageArray.length();
            for (int l = 0; l < size; ++l) {
                try {
                    JSONObject imageJSON = imageArray.getJSONObject(l);
                    if (imageJSON != null) {
                        AdTemplate template = new AdTemplate(imageJSON);
                        // Entries are keyed by the template's own type, and duplicates overwrite
                        // earlier ones. Entries that are not objects are skipped silently.
                        this.positionMap.put(template.getTemplateType(), template);
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public int getRetryCount() {
        return this.maxRetry;
    }

    public int getMinCount() {
        return this.minCount;
    }

    public int getShowLimit() {
        return this.showLimit;
    }

    public int getClickLimit() {
        return this.clickLimit;
    }

    public int getScoreLimit() {
        return this.scoreLimit;
    }

    public int getRewardMode() {
        return this.rewardMode;
    }

    public int getSourceType() {
        return this.splashTimeout;
    }

    public int getBlockLevel() {
        return this.adFlag;
    }

    public int getFetchCount() {
        return this.fetchCount;
    }

    public int getBidMode() {
        return this.bidMode;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getSkipMode() {
        return this.skipMode;
    }

    public int getAdFlag() {
        return this.blockLevel;
    }

    public int getExposeMode() {
        return this.exposeMode;
    }

    public Map<String, Object> getValueMap() {
        return this.valueMap;
    }

    public int getReportCount() {
        return this.reportCount;
    }

    public int getReportLimit() {
        return this.reportLimit;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * True only for exactly 1; values such as 0 or 2 both give false.
     */
    public boolean isLimited() {
        return this.limitFlag == 1;
    }

    public boolean isSkipEnabled() {
        return this.skipEnabled == 1;
    }

    /**
     * The fallback is 1, so autoplay is on when the key is absent.
     */
    public boolean isAutoPlay() {
        return this.autoPlay == 1;
    }

    /**
     * Reads flowType, whose fallback is 0, so this is false when the key is absent.
     */
    public boolean isCacheEnabled() {
        return this.flowType == 1;
    }

    public boolean isEnabled() {
        return this.enabledFlag == 1;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getCacheDuration() {
        return this.cacheDuration;
    }

    /**
     * Returns null when the config had no items, and returns the internal list itself, not a copy.
     */
    public List<AdTrackInfo> getAdItems() {
        return this.adItems;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public int getCountdown() {
        return this.loopEnabled;
    }

    public int getCacheMode() {
        return this.cacheMode;
    }

    public String getToken() {
        return this.token;
    }

    public AdStyleInfo getSplashConfig() {
        return this.splashConfig;
    }

    public int getTrackCount() {
        return this.trackCount;
    }

    /**
     * Returns the internal list itself, which is never null but may be empty, so changes made by a
     * caller change this config.
     */
    public List<RateRule> getRateRules() {
        return this.rateRules;
    }

    public int getGapTime() {
        return this.gapTime;
    }

    /** The text of the action button the config gives, "" when it gives none. */
    public String getActionText() {
        return actionText;
    }

    public boolean isActionTextDisabled() {
        return actionTextDisabled == 1;
    }

    /** Whether a click on the ad is handled by the ad's own jump (deeplink first) rather than by its type. */
    public boolean isSelfHandled() {
        return selfHandled == 1;
    }

    /** 1 when an ad's app that is not installed may be opened through its package uri. */
    public int getInternalOpenSwitch() {
        return internalOpenSwitch;
    }

    /** When the package uri is opened: 1 on a real click only, 2 always. */
    public int getInternalOpenMode() {
        return internalOpenMode;
    }

    /**
     * Either the configured value or the fallback chosen by position id in the constructor, for
     * example 383 for posId 2.
     */
    public int getLoadTimeout() {
        return this.loadTimeout;
    }

    public AdImage getExtraConfig() {
        return this.adImage;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public int getSourceType2() {
        return this.sourceType;
    }

    /**
     * May be null; see the constructor.
     */
    public HashMap<Integer, AdImage> getExtraMap() {
        return this.extraMap;
    }

    /**
     * Never null, and returns the internal map itself.
     */
    public HashMap<Integer, AdTemplate> getPositionMap() {
        return this.positionMap;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getMaxRetry() {
        return this.countdown;
    }

    public int getShowWait() {
        return this.showWait;
    }

    /**
     * Returns "" when paramMap is null, when the key is missing, or when the stored value is not a
     * String (for example, a number parsed from the JSON).
     */
    public String getParamString() {
        String param = "";
        if (this.paramMap != null) {
            Object obj = this.paramMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 72));
            if (obj != null && obj instanceof String) {
                param = (String) obj;
            }
        }

        return param;
    }

    public int getRatio() {
        return this.ratio;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    /**
     * Type 9 forwards reportType and type 5 forwards displayTime (fallback 180) to the
     * ConfigManager singleton; every other type does nothing.
     */
    public void notifyEvent(int type) {
        if (type == 9) {
            ConfigManager.getInstance().reportEvent(this.reportType);
        } else if (type == 5) {
            ConfigManager.getInstance().reportDisplay(this.displayTime);
        }
    }

    /** 0 when the install monitor (monitor.ActivityMonitor) is off for this ad. */
    public int getMonitorFlag() {
        return monitorFlag;
    }

    /** The install monitor's interval, in seconds. */
    public int getMonitorInterval() {
        return monitorInterval;
    }
}
