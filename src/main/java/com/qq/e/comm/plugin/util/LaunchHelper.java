/*
 * Builds an Intent that opens a URI, made from a template and the caller's action data, in one of
 * a configured list of packages. This only happens when the device's config entry shares a bit
 * with the caller's switch mask. The config is loaded lazily from the settings store, or from a
 * built-in Base64 default, and kept in a volatile field. The first JSON entry whose manufacturer
 * list names Build.MANUFACTURER is chosen. If no entry matches or parsing fails, config stays
 * null, and loading is retried on every flag check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class LaunchHelper {

    private static final String logTag = ByteChainDecoder.decodeChain(new byte[]{}, 155);
    private static volatile LaunchConfig config;

    public static Intent buildLaunchIntent(Context context, String actionData, long switchMask) {
        // hasFlag loads the config first and returns true only when config is non-null, so config
        // can be read below without a null check.
        if (TextUtils.isEmpty(actionData) || !hasFlag(switchMask)) {
            return null;
        }
        String[] packageArray = config.packageNames;
        String templateUri = config.uriTemplate;
        Logger.log(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 10), new Object[]{packageArray, templateUri});
        if (packageArray != null) {
            // Packages are tried in array order. The first one whose intent resolves to an
            // activity wins, and null is returned if none does.
            for (String packageName : packageArray) {
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(templateUri)) {
                    // String.format substitutes actionData for the template's format specifier.
                    Uri uri = Uri.parse(String.format(templateUri, actionData));
                    Intent intent = new Intent(ByteChainDecoder.decodeChain(new byte[]{}, 53), uri);
                    intent.setPackage(packageName);
                    // FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(268435456);
                    Intent validated = resolveIntent(context, intent);
                    if (validated != null) {
                        return validated;
                    }
                }
            }
        }
        return null;
    }

    // Keeps the first config entry whose manufacturer list contains this device's manufacturer.
    private static void loadConfig() {
        // When the setting is empty, a bundled Base64 value is decoded and used in its place.
        String configValue = GDTADManager.getInstance().getSM().getString(ByteChainDecoder.decodeChain(new byte[]{}, 155));
        if (TextUtils.isEmpty(configValue)) {
            byte[] decoded = Base64.decode(StringDecoder.decode(new byte[]{}, 209), 0);
            if (decoded != null) {
                configValue = new String(decoded, com.qq.e.comm.plugin.encoding.Charsets.DEFAULT);
            }
        }
        try {
            // A JSON error is logged and leaves config unchanged.
            JSONArray configArray = new JSONArray(configValue);
            int length = configArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = configArray.optJSONObject(i);
                if (obj != null) {
                    LaunchConfig lc = new LaunchConfig();
                    lc.manufacturers = obj.optString(StringDecoder.decode(new byte[]{}, 132));
                    String packageNames = obj.optString(StringDecoder.decode(new byte[]{}, 122));
                    // optString returns an empty string rather than null for a missing field. That
                    // gives a one-element array holding "", which the empty check in
                    // buildLaunchIntent skips.
                    if (packageNames != null) {
                        lc.packageNames = packageNames.split(StringDecoder.decode(new byte[]{}, 124));
                    }
                    // A built-in default template is used when the entry has no template field.
                    lc.uriTemplate = obj.optString(StringDecoder.decode(new byte[]{}, 180), ByteChainDecoder.decodeChain(new byte[]{}, 89));
                    lc.flags = obj.optLong(ByteChainDecoder.decodeChain(new byte[]{}, 223));
                    // Entries with no manufacturer list can never be selected. Names are compared
                    // ignoring case.
                    if (!TextUtils.isEmpty(lc.manufacturers)) {
                        String[] manufacturers = lc.manufacturers.split(StringDecoder.decode(new byte[]{}, 165));
                        if (manufacturers.length > 0) {
                            for (String m : manufacturers) {
                                if (!TextUtils.isEmpty(m)) {
                                    if (m.equalsIgnoreCase(Build.MANUFACTURER)) {
                                        config = lc;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log(logTag, e.getMessage());
            return;
        }
    }

    /**
     * True when any bit of the mask is set in the config flags. For example, with flags 5, mask 4
     * gives 5 & 4 = 4, so true; mask 2 gives 0, so false. A mask of zero or less returns false
     * without loading the config.
     */
    public static boolean hasFlag(long switchMask) {
        if (switchMask > 0) {
            if (config == null) {
                loadConfig();
            }
            if (config != null && (config.flags & switchMask) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 15 has bits 1, 2, 4 and 8 set.
     */
    public static long getMaskAll() {
        return 15;
    }

    /**
     * Unlike hasFlag, this requires the flags to equal the mask exactly. For example, with flags
     * 12, hasFlag(4) is true but matchesFlag(4) is false.
     */
    private static boolean matchesFlag(long switchMask) {
        if (switchMask > 0) {
            if (config == null) {
                loadConfig();
            }
            if (config != null && config.flags == switchMask) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same Intent instance when some activity can handle it, otherwise null.
     */
    private static Intent resolveIntent(Context context, Intent intent) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY
        return context.getPackageManager().resolveActivity(intent, 65536) == null ? null : intent;
    }

    /**
     * The constructor is private, so instances are created only inside LaunchHelper, by
     * loadConfig.
     */
    public static class LaunchConfig {
        public long flags;
        public String[] packageNames;
        public String manufacturers;
        public String uriTemplate;

        private LaunchConfig() {
        }
    }

    /**
     * True only when the config flags are exactly 4. For feature 8, the flags must be exactly 8.
     */
    public static boolean isFeature4Enabled() {
        return matchesFlag(4);
    }

    public static boolean isFeature8Enabled() {
        return matchesFlag(8);
    }
}
