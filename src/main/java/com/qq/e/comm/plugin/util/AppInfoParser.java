/*
 * Builds an AppInfo from an ad-style JSON object and reads an action URL from it. The type codes
 * in the top-level object decide how the nested fields are read. Both parseAppInfo and
 * getActionUrl test isTargetType first and try isDownloadType only when that fails, so an object
 * passing both checks is read by the flat target layout. The download layout looks one or two
 * levels deeper and prefers inner objects, falling back to outer fields when they are missing.
 * Missing keys never throw: org.json's opt methods give empty strings, zero, NaN or the stated
 * defaults.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AppInfoParser {
    /**
     * Always returns a non-null AppInfo. When the input matches neither type or lacks the nested
     * object, only the channel info (if present) is filled in, and this method leaves every other
     * field unset.
     */
    public static AppInfo parseAppInfo(JSONObject jSONObject) {
        AppInfo appInfo = new AppInfo();
        JSONObject optJSONObject = jSONObject.optJSONObject(ByteChainDecoder.decodeChain(new byte[]{}, 156));
        // Channel info is parsed before and apart from the type checks, so it is set even for
        // objects whose type matches neither branch.
        if (optJSONObject != null) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 200));
            if (optJSONObject2 != null) {
                appInfo.setChannelInfo(parseChannelInfo(optJSONObject2));
            }
        }
        if (isTargetType(jSONObject) && optJSONObject != null) {
            appInfo.setPackageName(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 11)));
            // In this branch a missing score defaults to 5 and a missing download count to 100000.
            // The download branch below has no such defaults and gives 0 instead.
            appInfo.setScore(optJSONObject.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 33), 5));
            appInfo.setDownloadCount(optJSONObject.optLong(StringDecoder.decode(new byte[]{}, 62), 100000));
            appInfo.setRating(optJSONObject.optDouble(StringDecoder.decode(new byte[]{}, 229)));
            appInfo.setName(optJSONObject.optString(StringDecoder.decode(new byte[]{}, 42)));
            appInfo.setDescription(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 60)));
            appInfo.setIconUrl(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 208)));
            appInfo.setSize(optJSONObject.optLong(StringDecoder.decode(new byte[]{}, 87)));
            // The status lookup uses the package name just set, so an absent package key sends an
            // empty string to ApkManager.
            appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));
        } else if (isDownloadType(jSONObject) && optJSONObject != null) {
            JSONObject optJSONObject3 = optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 136));
            if (optJSONObject3 != null) {
                JSONObject optJSONObject4 = optJSONObject3.optJSONObject(StringDecoder.decode(new byte[]{}, 162));
                // The package name comes from an inner object when one exists, otherwise straight
                // from the middle object.
                appInfo.setPackageName(optJSONObject4 != null ? optJSONObject4.optString(ByteChainDecoder.decodeChain(new byte[]{}, 169)) : optJSONObject3.optString(StringDecoder.decode(new byte[]{}, 162)));
                // Score, rating, name, icon and size are still read from the outer object, not
                // from the nested objects that supplied the package name.
                appInfo.setScore(optJSONObject.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 197)));
                appInfo.setRating(optJSONObject.optDouble(ByteChainDecoder.decodeChain(new byte[]{}, 123)));
                appInfo.setName(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 94)));
                appInfo.setIconUrl(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 0)));
                appInfo.setSize(optJSONObject.optLong(ByteChainDecoder.decodeChain(new byte[]{}, 55)));
                appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));
                // Download count and description have three sources, tried from the innermost out.
                // The deepest object is used when present. When only the deepest object is
                // missing, the count comes from the outer object and the description stays unset.
                // When the middle level lacks this child, both come from the outer object.
                JSONObject optJSONObject5 = optJSONObject3.optJSONObject(ByteChainDecoder.decodeChain(new byte[]{}, 11));
                if (optJSONObject5 != null) {
                    JSONObject optJSONObject6 = optJSONObject5.optJSONObject(StringDecoder.decode(new byte[]{}, 15));
                    if (optJSONObject6 == null) {
                        appInfo.setDownloadCount(optJSONObject.optLong(StringDecoder.decode(new byte[]{}, 212)));
                    } else {
                        appInfo.setDownloadCount(optJSONObject6.optLong(StringDecoder.decode(new byte[]{}, 233)));
                        appInfo.setDescription(optJSONObject6.optString(ByteChainDecoder.decodeChain(new byte[]{}, 232)));
                    }
                } else {
                    appInfo.setDownloadCount(optJSONObject.optLong(StringDecoder.decode(new byte[]{}, 19)));
                    appInfo.setDescription(optJSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 151)));
                }
            }
        }
        return appInfo;
    }

    /**
     * True for the four type codes 19, 12, 5 and 38; isDownloadType narrows this further when its
     * flag is set.
     */
    private static boolean isSupportedType(int i) {
        return i == 19 || i == 12 || i == 5 || i == 38;
    }

    /**
     * Copies six fields from the channel object. Absent string keys become empty strings and an
     * absent update time becomes 0.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject jSONObject) {
        AppChannelInfo appChannelInfo = new AppChannelInfo();
        appChannelInfo.setAppName(jSONObject.optString(StringDecoder.decode(new byte[]{}, 214)));
        appChannelInfo.setVersion(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 146)));
        appChannelInfo.setUpdateTime(jSONObject.optLong(StringDecoder.decode(new byte[]{}, 174)));
        appChannelInfo.setDeveloper(jSONObject.optString(StringDecoder.decode(new byte[]{}, 194)));
        appChannelInfo.setPrivacyUrl(jSONObject.optString(ByteChainDecoder.decodeChain(new byte[]{}, 209)));
        appChannelInfo.setPermissionsUrl(jSONObject.optString(StringDecoder.decode(new byte[]{}, 28)));
        return appChannelInfo;
    }

    public static boolean isSpecialType(int i) {
        return i == 19 || i == 12;
    }

    /**
     * Returns null when the input is null, matches neither type, or lacks the needed nested
     * objects. Otherwise it returns an empty string, not null, when the chosen key is absent. The
     * layout is picked with the same precedence as in parseAppInfo.
     */
    public static String getActionUrl(JSONObject jSONObject) {
        String str = null;
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject(ByteChainDecoder.decodeChain(new byte[]{}, 45));
            if (isTargetType(jSONObject) && optJSONObject != null) {
                str = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 124));
            } else if (isDownloadType(jSONObject) && optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 24));
                if (optJSONObject2 != null) {
                    JSONObject optJSONObject3 = optJSONObject2.optJSONObject(StringDecoder.decode(new byte[]{}, 54));
                    // As with the package name in parseAppInfo, an inner object is preferred and
                    // the middle object's own field is the fallback.
                    str = optJSONObject3 != null ? optJSONObject3.optString(ByteChainDecoder.decodeChain(new byte[]{}, 36)) : optJSONObject2.optString(StringDecoder.decode(new byte[]{}, 78));
                }
            }
        }
        return str;
    }

    /**
     * Example: type 5 returns true with or without the flag, type 12 returns true only when the
     * flag is off, and type 7 always returns false. A null input returns false.
     */
    public static boolean isDownloadType(JSONObject jSONObject) {
        boolean z = false;
        if (jSONObject != null) {
            // Any value other than exactly 1, including a missing key read as 0, counts as the
            // flag being off.
            int flag = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 135)) == 1 ? 1 : 0;
            int optInt2 = jSONObject.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 207));
            // With the flag set, the special types are excluded
            if (flag == 0 || !isSpecialType(optInt2)) {
                z = isSupportedType(optInt2);
            }
        }
        return z;
    }

    public static boolean isTargetType(JSONObject jSONObject) {
        // Only the exact value 38 counts; a missing key reads as 0 and gives false.
        return jSONObject != null && jSONObject.optInt(StringDecoder.decode(new byte[]{}, 61)) == 38;
    }
}
