/*
 * Reads an id-to-package list from the settings store held by GDTADManager and returns the ids
 * whose packages are installed on the device, joined by a separator. buildInstalledIds splits the
 * setting into pairs, parseIdMap turns them into a map, and joinInstalledKeys checks each package
 * with ApkInstallChecker and builds the output string. The result is cached against the setting it
 * came from. Any error during the process is swallowed and gives an empty string.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AppIdHelper {

    /**
     * The last setting value that produced a result; cachedResult is only returned while the
     * current setting equals this.
     */
    private static volatile String lastSource;
    private static volatile String cachedResult;

    public static String buildInstalledIds() {
        String result = "";
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String spValue = GDTADManager.getInstance().getSM().getString(ByteChainDecoder.decodeChain(new byte[]{}, 173));
            if (StringUtil.isEmpty(spValue)) {
                return result;
            }
            // A cache hit skips the install checks, so packages installed or removed later are not
            // seen until the setting text changes.
            if (lastSource != null && lastSource.equals(spValue)) {
                Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 214), new Object[0]);
                return cachedResult;
            }
            // A null context returns an empty string without touching the cache, so the next call
            // tries again.
            if (context == null || StringUtil.isEmpty(spValue)) {
                return result;
            }
            result = joinInstalledKeys(context, parseIdMap(spValue.split(StringDecoder.decode(new byte[]{}, 178))));
            cachedResult = result;
            lastSource = spValue;
        } catch (Throwable ignored) {
        }
        return result;
    }

    @SuppressLint({"UseSparseArrays"})
    private static Map<Integer, String> parseIdMap(String[] pairs) {
        Map<Integer, String> map = new HashMap<>();
        for (String pair : pairs) {
            if (StringUtil.isEmpty(pair)) {
                continue;
            }
            String[] keyVal = pair.split(ByteChainDecoder.decodeChain(new byte[]{}, 63));
            // Pairs that do not split into exactly two parts, or whose key is not an integer, are
            // dropped. A repeated id keeps its last package.
            if (keyVal.length == 2) {
                try {
                    int id = Integer.parseInt(keyVal[0]);
                    map.put(id, keyVal[1]);
                } catch (Throwable ignored) {
                }
            }
        }
        return map;
    }

    private static String joinInstalledKeys(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        // HashMap order is used, so the ids in the output need not follow their order in the
        // setting.
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (com.qq.e.comm.plugin.apkmanager.ApkInstallChecker.instance.isInstalled(context, entry.getValue())) {
                sb.append(StringDecoder.decode(new byte[]{}, 210));
                sb.append(entry.getKey());
            }
        }
        // Every id is preceded by a separator, so the leading character is cut. For example, with
        // ids 3 and 7 installed, "<sep>3<sep>7" becomes "3<sep>7".
        return sb.length() > 1 ? sb.substring(1) : "";
    }
}
