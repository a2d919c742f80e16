/*
 * Builds tracking records for ad lifecycle events and for app-level events, and hands them to a
 * shared reporter. Each public method first reads the report switch from ConfigManager and returns
 * unless one indexed bit is set. It then gathers values from an AdInfo, the current network state
 * or its own arguments, passes blanks through emptyToDefault, and stores them under decoded keys
 * in a fresh map. AdRecord.applyReplacements combines that map with a decoded template to form a
 * url, and an AdRecord built from it, optionally with a title and content, goes to the
 * ReportManager singleton. The class keeps no state, so nothing carries over between calls except
 * what the ConfigManager, SdkManager and ReportManager singletons hold.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdCountInfo;
import com.vivo.mobilead.database.AdRecord;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAd;

/**
 * Static-only helper with no fields. Every call builds its own map, url and record, so two reports
 * never share data through this class.
 */
public class AdReportUtil2 {
    /**
     * Returns a decoded default string when the value is null or empty, otherwise the value
     * unchanged. TextUtils.isEmpty treats null and "" alike, so a missing landing url and an empty
     * one produce the same map entry. A whitespace-only string is not empty and passes through as
     * is.
     */
    private static String emptyToDefault(String value) {
        return TextUtils.isEmpty(value) ? StringDecoder.decode(new byte[]{},187) : value;
    }

    /**
     * Reports an ad show. It is gated on switch index 5, needs a non-null adInfo, and sends ten
     * map entries: one fixed pair plus landing url, network type, template type, interaction flag,
     * ad id, click position, extra count, event type and source type.
     */
    public static void reportAdShow(AdInfo adInfo, String clickPos, String type) {
        // The switch is read on every call rather than cached, so a changed config applies from
        // the next report onward.
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        // The switch check comes before the null check, so when this bit is off even a null adInfo
        // returns quietly. When the bit is on, a null adInfo is dropped just below. In both cases
        // nothing reaches ReportManager.
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Turns AdInfoHelper.hasValidInteraction into text: true gives "1" and false gives "0".
        // The value is never empty, so emptyToDefault never replaces it.
        String hasDeep = String.valueOf(AdInfoHelper.hasValidInteraction(adInfo) ? 1 : 0);
        // The network type is read through the context held by SdkManager at the moment of this
        // call.
        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        // With no extra object this is "" and is replaced by the decoded default further down.
        // With an extra whose count is 3 it becomes "3".
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());

        // A new map per call, so entries from a previous report can never leak into this one.
        Map<String, String> map = new HashMap<>();
        // The first entry pairs two decoded constants, so its value does not depend on adInfo or
        // the arguments.
        map.put(StringDecoder.decode(new byte[]{},171), StringDecoder.decode(new byte[]{},108));
        // Every value goes through emptyToDefault before it is put, so no entry holds null or an
        // empty string.
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},46), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},151), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},243), adType);
        String deeplink = emptyToDefault(hasDeep);
        map.put(StringDecoder.decode(new byte[]{},209), deeplink);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},42), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},242), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},185), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},215), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},231), sourceType);

        // The url comes from a decoded template plus the map. The final text therefore depends on
        // both the template and every key put above.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},166), map);
        // The record's second constructor argument is a decoded constant specific to this method.
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},116));
        // The title takes the ad's extra data and the content takes its title. Both are defaulted
        // the same way as the map values.
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        // The method returns void, so the caller gets no sign of whether the record was accepted
        // or sent.
        ReportManager.getInstance().report(adRecord);
    }


    /**
     * Reports an ad click. The flow and gate (index 5) match reportAdShow, but hasValidInteraction
     * is not called and no interaction flag entry is put, so the map holds nine entries.
     */
    public static void reportAdClick(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        // Network type and extra count are derived exactly as in reportAdShow. For example, a null
        // extra ends up as the decoded default.
        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},121), StringDecoder.decode(new byte[]{},234));
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},229), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},48), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},253), adType);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},189), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},65), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},247), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},180), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},80), sourceType);

        // This method uses its own template and record constant, so click records differ from show
        // records even for the same ad.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},90), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},239));
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }


    /**
     * Reports an ad download. This is the only AdInfo-based method gated on switch index 4, so
     * downloads can be turned on or off separately from the index-5 events.
     */
    public static void reportAdDownload(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 4)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        // The same "1"/"0" interaction flag as in reportAdShow; it is included here as well.
        String hasDeep = String.valueOf(AdInfoHelper.hasValidInteraction(adInfo) ? 1 : 0);
        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());


        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},109), StringDecoder.decode(new byte[]{},197));
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},178), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},212), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},151), adType);
        String deeplink = emptyToDefault(hasDeep);
        map.put(StringDecoder.decode(new byte[]{},93), deeplink);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},44), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},93), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},69), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},90), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},144), sourceType);

        // The url and record are assembled from this method's own decoded template and constant,
        // then reported like the others.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},170), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},226));
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports an ad install. It uses switch index 5 and the same ten-field layout as reportAdShow,
     * including the interaction flag.
     */
    public static void reportAdInstall(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Computed only after the switch and null checks pass, so a disabled or null call never
        // queries the helper.
        String hasDeep = String.valueOf(AdInfoHelper.hasValidInteraction(adInfo) ? 1 : 0);
        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());


        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},16), StringDecoder.decode(new byte[]{},55));
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},122), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},127), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},242), adType);
        String deeplink = emptyToDefault(hasDeep);
        map.put(StringDecoder.decode(new byte[]{},169), deeplink);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},10), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},110), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},146), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},210), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},149), sourceType);

        // The template and record constant are specific to install events.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},91), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},51));
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports an ad close. It is gated on index 5 and, like reportAdClick, leaves out the
     * interaction flag.
     */
    public static void reportAdClose(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},98), StringDecoder.decode(new byte[]{},179));
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},231), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},242), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},72), adType);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},132), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},189), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},136), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},233), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},75), sourceType);

        // The decoded template for close records is combined with the nine entries above.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},3), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},216));
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports a deeplink event. It is gated on index 5 and does not compute hasValidInteraction,
     * so its map has the same nine-field layout as the click and close reports.
     */
    public static void reportAdDeeplink(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},183), StringDecoder.decode(new byte[]{},224));
        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},217), targetUrl);
        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},132), wifi);
        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},78), adType);
        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},120), adGoalUrl);
        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},14), clickPos1);
        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},146), shakeValue1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},255), type1);
        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},155), sourceType);

        // The template and record constant are specific to this method.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},98), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},173));
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Forwards its six arguments in order to the first six parameters of reportBasicEvent and
     * passes "" as the seventh, playType. Because playType goes through String.valueOf rather than
     * emptyToDefault, that "" stays an empty string in the map.
     */
    public static void reportSimpleEvent(String eventName, String chId, String channel, String playId, String playType, String videoId) {
        reportBasicEvent(eventName, chId, channel, playId, playType, videoId, "");
    }

    /**
     * Reports an app-level event that needs no AdInfo. It is gated on switch index 1, and the
     * event name becomes the record content while no title is set.
     */
    public static void reportBasicEvent(String eventName, String appId, String chId, String channel, String version,
                                        String playId, String playType) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 1)) {
            return;
        }
        Map<String, String> basicMap = new HashMap<>();
        // A fixed first entry of two decoded constants, as in the ad reports.
        basicMap.put(StringDecoder.decode(new byte[]{},133), StringDecoder.decode(new byte[]{},0));
        String appId1 = emptyToDefault(appId);
        basicMap.put(StringDecoder.decode(new byte[]{},213), appId1);
        String chId1 = emptyToDefault(chId);
        basicMap.put(StringDecoder.decode(new byte[]{},147), chId1);
        String channel1 = emptyToDefault(channel);
        basicMap.put(StringDecoder.decode(new byte[]{},96), channel1);
        String version1 = emptyToDefault(version);
        basicMap.put(StringDecoder.decode(new byte[]{},46), version1);
        String playId1 = emptyToDefault(playId);
        basicMap.put(StringDecoder.decode(new byte[]{},10), playId1);
        // Unlike the other fields, this value skips emptyToDefault. A null becomes the text
        // "null", and an empty string stays empty.
        String playType1= String.valueOf(playType);
        basicMap.put(StringDecoder.decode(new byte[]{},99), playType1);

        // The url is built from this method's own template and the seven-entry map.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},78), basicMap);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},232));
        // The event name is stored only as content, not in the map. A null or empty name becomes
        // the decoded default.
        adRecord.setContent(emptyToDefault(eventName));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Forwards all ten arguments in order to reportDetailedEventExt, with "" as pushId. The ext
     * method then replaces that "" with the decoded default.
     */
    public static void reportDetailedEvent(String name, String openId, String appId, String chId, String chCode,
                                           String versionName, String sdkVersion, String imei, String imsi,
                                           String deviceId) {
        reportDetailedEventExt(name, openId, appId, chId, chCode, versionName, sdkVersion, imei, imsi, deviceId, "");
    }

    /**
     * Reports an event with identity fields and is gated on switch index 2. chCode is not placed
     * in the map and is used only as the record title.
     */
    public static void reportDetailedEventExt(String name, String openId, String appId, String chId, String chCode,
                                              String versionName, String sdkVersion, String imei, String imsi,
                                              String deviceId, String pushId) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 2)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A fixed pair of decoded constants opens the map, as in the other reports.
        map.put(StringDecoder.decode(new byte[]{},209), StringDecoder.decode(new byte[]{},227));
        String openId1 = emptyToDefault(openId);
        map.put(StringDecoder.decode(new byte[]{},0), openId1);
        String appId1 = emptyToDefault(appId);
        map.put(StringDecoder.decode(new byte[]{},12), appId1);
        String chId1 = emptyToDefault(chId);
        map.put(StringDecoder.decode(new byte[]{},147), chId1);
        // From here each of versionName, sdkVersion, imei, imsi, deviceId and pushId passes
        // through emptyToDefault into its own map entry. The local variable names do not follow
        // the parameters they hold, so go by the argument read on each line.
        String chCode1 = emptyToDefault(versionName);
        map.put(StringDecoder.decode(new byte[]{},157), chCode1);
        String versionName1 = emptyToDefault(sdkVersion);
        map.put(StringDecoder.decode(new byte[]{},113), versionName1);
        String sdkVersion1 = emptyToDefault(imei);
        map.put(StringDecoder.decode(new byte[]{},249), sdkVersion1);
        String imei1 = emptyToDefault(imsi);
        map.put(StringDecoder.decode(new byte[]{},80), imei1);
        String imsi1 = emptyToDefault(deviceId);
        map.put(StringDecoder.decode(new byte[]{},9), imsi1);
        String deviceId1 = emptyToDefault(pushId);
        map.put(StringDecoder.decode(new byte[]{},241), deviceId1);

        // The url is built from the decoded template for this event kind and the eleven entries
        // above.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},133), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},176));
        // Title comes from chCode and content from name. Both fall back to the decoded default
        // when null or empty.
        adRecord.setTitle(emptyToDefault(chCode));
        adRecord.setContent(emptyToDefault(name));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports an event with tag and identity fields and is gated on switch index 3. The same bit
     * also controls reportExitFloatList, so turning it off silences both.
     */
    public static void reportFullEvent(String tag, String eventName, String openId, String appId, String chId,
                                       String chCode, String versionName, String sdkVersion, String imei,
                                       String imsi, String deviceId, String pushId) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 3)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},214), StringDecoder.decode(new byte[]{},127));
        // Each of the eleven string arguments after the gate passes through emptyToDefault. This
        // is done before it is stored, except chCode and eventName, which go to title and content.
        String tag1 = emptyToDefault(tag);
        map.put(StringDecoder.decode(new byte[]{},67), tag1);
        String openId1 = emptyToDefault(openId);
        map.put(StringDecoder.decode(new byte[]{},33), openId1);
        String appId1 = emptyToDefault(appId);
        map.put(StringDecoder.decode(new byte[]{},36), appId1);
        String chId1 = emptyToDefault(chId);
        map.put(StringDecoder.decode(new byte[]{},144), chId1);
        String versionName1 = emptyToDefault(versionName);
        map.put(StringDecoder.decode(new byte[]{},67), versionName1);
        String sdkVersion1 = emptyToDefault(sdkVersion);
        map.put(StringDecoder.decode(new byte[]{},141), sdkVersion1);
        String imei1 = emptyToDefault(imei);
        map.put(StringDecoder.decode(new byte[]{},100), imei1);
        String imsi1 = emptyToDefault(imsi);
        map.put(StringDecoder.decode(new byte[]{},90), imsi1);
        String deviceId1 = emptyToDefault(deviceId);
        map.put(StringDecoder.decode(new byte[]{},160), deviceId1);
        String pushId1 = emptyToDefault(pushId);
        map.put(StringDecoder.decode(new byte[]{},26), pushId1);

        // The url is built from this method's template; the record constant is separate and also
        // decoded.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},85), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},113));
        adRecord.setTitle(emptyToDefault(chCode));
        adRecord.setContent(emptyToDefault(eventName));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports a list of exit-float ads together with app identity fields. Each ad is serialised
     * into a JSON object, the objects are collected in a JSONArray, and the array's text is stored
     * as one map entry.
     */
    public static void reportExitFloatList(List<ExitFloatAd> exitFloatAdList, String eventName, String openId, String appId, String chId,
                                       String chCode, String versionName, String sdkVersion, String type) {
        // Gated on index 3, like reportFullEvent. When the bit is off the list is never read.
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 3)) {
            return;
        }
        // The array is created before the null and size check. A null or empty list therefore
        // still reports, with an empty array.
        JSONArray adReportJsonArray = new JSONArray();
        if (exitFloatAdList != null && exitFloatAdList.size() > 0) {
            for (ExitFloatAd exitFloatAd : exitFloatAdList) {
                // Null wrappers and wrappers without an AdInfo are skipped, so they add nothing to
                // the array rather than stopping the loop.
                if (exitFloatAd == null) {
                    continue;
                }
                AdInfo ad = exitFloatAd.getAdInfo();
                if (ad == null) {
                    continue;
                }

                JSONObject adReportJson = new JSONObject();
                // Here optional fields are left out when empty instead of being defaulted. In the
                // JSON, a missing landing url means the key is absent, while the flat map entries
                // elsewhere always carry a value.
                if(!TextUtils.isEmpty(ad.getLandingUrl())) {
                    String value = ad.getLandingUrl();
                    JsonUtil.put(adReportJson, StringDecoder.decode(new byte[]{},62), value);
                }
                if(!TextUtils.isEmpty(ad.getExtraData())) {
                    String value = ad.getExtraData();
                    JsonUtil.put(adReportJson, StringDecoder.decode(new byte[]{},198), value);
                }
                // Template type is put unconditionally. The local name value is reused for the ad
                // id below.
                String value = ad.getTemplateType() + "";
                JsonUtil.put(adReportJson, StringDecoder.decode(new byte[]{},209), value);
                if(!TextUtils.isEmpty(ad.getAdId())) {
                    value = ad.getAdId();
                    JsonUtil.put(adReportJson, StringDecoder.decode(new byte[]{},41), value);
                }
                // Image flag: "1" only when image info exists and its count is exactly 1. A null
                // image info, or a count of 0 or 2, gives "0".
                AdCountInfo imageInfo = ad.getImageInfo();
                int value1 = 0;
                if (imageInfo != null && 1 == imageInfo.getCount()) {
                    value1 = 1;
                }
                String adResult = value1 + "";
                JsonUtil.put(adReportJson, StringDecoder.decode(new byte[]{},248), adResult);

                // Only objects that received at least one key are appended to the array.
                if (adReportJson.length() > 0) {
                    adReportJsonArray.put(adReportJson);
                }
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},207), StringDecoder.decode(new byte[]{},133));
        String openId1 = emptyToDefault(openId);
        map.put(StringDecoder.decode(new byte[]{},32), openId1);
        String appId1 = emptyToDefault(appId);
        map.put(StringDecoder.decode(new byte[]{},137), appId1);
        String chId1 = emptyToDefault(chId);
        map.put(StringDecoder.decode(new byte[]{},247), chId1);
        String chCode1 = emptyToDefault(chCode);
        map.put(StringDecoder.decode(new byte[]{},112), chCode1);
        String versionName1 = emptyToDefault(versionName);
        map.put(StringDecoder.decode(new byte[]{},73), versionName1);
        String sdkVersion1 = emptyToDefault(sdkVersion);
        map.put(StringDecoder.decode(new byte[]{},75), sdkVersion1);
        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},121), type1);
        // An empty array serialises as "[]", which is not empty, so emptyToDefault keeps it. One
        // ad with template type 2 and no image info yields an array with a single object holding
        // "2" and "0" under their decoded keys, plus any non-empty optional fields.
        String adList = emptyToDefault(adReportJsonArray.toString());
        map.put(StringDecoder.decode(new byte[]{},14), adList);

        // The url is built from this method's template. The event name becomes content and no
        // title is set.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},225), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},217));
        adRecord.setContent(emptyToDefault(eventName));
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Reports a generic ad event. It is gated on index 5 and sends the same ten fields as
     * reportAdShow, including the "1"/"0" interaction flag, under its own decoded keys, template
     * and record constant.
     */
    public static void reportAdEvent(AdInfo adInfo, String clickPos, String type) {
        int isBitSet = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtil.isBitSet(isBitSet, 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        String hasDeep = String.valueOf(AdInfoHelper.hasValidInteraction(adInfo) ? 1 : 0);
        String networkType = NetworkInfo2.getNetworkInfo(SdkManager.getInstance().getContext()).getNetworkType();
        // As in the other ad reports, a null extra leaves "" here, and that "" is replaced by the
        // decoded default when the map entry is written.
        String shakeValue = adInfo.getExtra() == null ? "" : String.valueOf(adInfo.getExtra().getCount());

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},142), StringDecoder.decode(new byte[]{},10));

        String targetUrl = emptyToDefault(adInfo.getLandingUrl());
        map.put(StringDecoder.decode(new byte[]{},206), targetUrl);

        String wifi = emptyToDefault(networkType);
        map.put(StringDecoder.decode(new byte[]{},187), wifi);

        String adType = emptyToDefault(adInfo.getTemplateType() + "");
        map.put(StringDecoder.decode(new byte[]{},133), adType);

        String deeplink = emptyToDefault(hasDeep);
        map.put(StringDecoder.decode(new byte[]{},129), deeplink);

        String adGoalUrl = emptyToDefault(adInfo.getAdId());
        map.put(StringDecoder.decode(new byte[]{},6), adGoalUrl);

        String clickPos1 = emptyToDefault(clickPos);
        map.put(StringDecoder.decode(new byte[]{},162), clickPos1);

        String shakeValue1 = emptyToDefault(shakeValue);
        map.put(StringDecoder.decode(new byte[]{},148), shakeValue1);

        String type1 = emptyToDefault(type);
        map.put(StringDecoder.decode(new byte[]{},116), type1);

        String sourceType = emptyToDefault(adInfo.getSourceType() + "");
        map.put(StringDecoder.decode(new byte[]{},119), sourceType);
        // The url is assembled only after all ten entries are present, because the template is
        // filled from the finished map.
        String url = AdRecord.applyReplacements(StringDecoder.decode(new byte[]{},215), map);
        AdRecord adRecord = new AdRecord(url, StringDecoder.decode(new byte[]{},91));
        // Title and content are defaulted like the map values, then the record goes to
        // ReportManager.
        adRecord.setTitle(emptyToDefault(adInfo.getExtraData()));
        adRecord.setContent(emptyToDefault(adInfo.getAdTitle()));
        ReportManager.getInstance().report(adRecord);
    }

}
