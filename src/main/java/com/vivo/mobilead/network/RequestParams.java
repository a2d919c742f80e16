/*
 * Builds URL query strings and parameter maps for network requests. addQueryParam appends one
 * encoded key/value pair; when the value splits into several segments, only the first is appended
 * and the rest is parsed into a map by parseQuery. That map goes to replacePlaceholders, which
 * calls addQueryParam again for each entry, so the two methods recurse into each other.
 * fillDeviceInfo writes OS, device, network, app and identifier values into a caller's map, most
 * of them URL-encoded through encodeValue, and filterKeys copies out a chosen subset.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetworkInfo2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class RequestParams {

    /**
     * url参数占位符替换方法
     */
    public static String replacePlaceholders(String url, Map<String, String> map) {

        // A null URL or map returns the URL unchanged; entries with a null key are skipped, and
        // entries are appended in the map's iteration order.
        if(url == null || map == null) {
            return url;
        }

        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, String> entry = it.next();

            String key = entry.getKey();
            String value = entry.getValue();

            if(key != null) {
                url = addQueryParam(url, key, value);
            }

        }

        // replaceFirst reads its first argument as a regular expression and its second as a
        // replacement string, so special characters in either are interpreted rather than taken
        // literally.
        if(url.contains(ByteChainDecoder.decodeChain(new byte[]{}, 157))) {
            return url;
        } else {
            String replaceUrl = url.replaceFirst(ByteChainDecoder.decodeChain(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 68));
            return replaceUrl;
        }
    }

    private static String appendQueryPair(String url, String key, String value) {
        // A null key leaves the URL unchanged.
        if(key == null) {
            return url;
        }

        try {
            // If encoding fails the exception is logged and the raw key is used.
            key = URLEncoder.encode(key, ByteChainDecoder.decodeChain(new byte[]{}, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null value is not encoded, and the concatenation below then appends the text "null".
        if (value != null) {
            try {
                value = URLEncoder.encode(value, ByteChainDecoder.decodeChain(new byte[]{}, 101));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing checks for an existing parameter of the same name, so adding the same key twice
        // appends it twice.
        return url+ByteChainDecoder.decodeChain(new byte[]{}, 50) +key+ByteChainDecoder.decodeChain(new byte[]{}, 132) +value;
    }

    private static Map<String,String> parseQuery(String content) {
        Map<String, String> result = new HashMap<>();
        // Null or blank input gives an empty map, never null.
        if (content == null || content.trim().length() <= 0) {
            return result;
        }

        Pattern pattern =
                Pattern.compile(StringDecoder.decode(
                        new byte[]{},
                        207));
        Matcher matcher = pattern.matcher(content);
        // Each match stores group 1 as key and group 2 as value; a repeated key keeps its last
        // value, and the HashMap does not keep the original order.
        while (matcher.find()) {
            result.put(matcher.group(1), matcher.group(2));
        }
        return result;
    }

    /**
     * 为链接添加查询参数
     * @param url 需要添加查询参数的链接
     * @param key 查询参数的key，会url编码，不会替换链接中已有的同名key
     * @param value 查询参数的value, 会url编码
     * @return 添加参数后的链接
     */
    public static String addQueryParam(String url, String key, String value) {

        // A null or empty key returns the URL unchanged.
        if(TextUtils.isEmpty(key)) {
            return url;
        }

        String[] array = null;

        // Only a non-blank value is split; a null or blank value goes straight to appendQueryPair.
        if(value != null && value.trim().length() > 0) {
            array = value.split(ByteChainDecoder.decodeChain(new byte[]{}, 192));
        }

        // String.split drops trailing empty strings, so a value with no separator, or with one
        // only at its end, yields at most one element and is appended whole.
        if(array == null || array.length <= 1) {//拼接key和value
            url = appendQueryPair(url, key, value);
        } else {
            url = appendQueryPair(url, key, array[0]); //拼接array[0]

            // Skips the first segment plus one character and keeps everything after it, which is
            // then parsed as further key/value pairs.
            String rightContent = value.substring(array[0].length()+1);
            //解析剩余部分并替换占位符
            Map<String, String> pmap = parseQuery(rightContent);
            // Each parsed pair passes through addQueryParam again, so its value may itself be
            // split the same way.
            url = replacePlaceholders(url, pmap);
        }

        return url;
    }

    /**
     * 填充手机硬件/联网状态参数
     */
    public static void fillDeviceInfo(Map<String, String> map) {

        // A null map is a no-op.
        if(map == null) {
            return;
        }

        // All puts share one try block, so an exception stops the filling part-way, keeping the
        // entries already written, and is only logged.
        try {
            map.put(StringDecoder.decode(new byte[]{}, 56), encodeValue(android.os.Build.VERSION.RELEASE));
            map.put(StringDecoder.decode(new byte[]{}, 188), encodeValue(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 60), encodeValue(android.os.Build.MANUFACTURER + ""));
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 126), encodeValue(System.currentTimeMillis() + ""));
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 206), SystemUtils.getProductName());
            //联网状态参数
            Context appContext = SdkManager.getInstance().getContext();
            // Network and radio values need the SDK context and are left out when it is null.
            if(appContext != null) {
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 143), encodeValue(NetworkInfo2.getInstance(appContext).getNetworkType() + ""));
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 128), encodeValue(NetworkInfo2.getInstance(appContext).getOperatorType() + ""));
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 71), encodeValue(NetworkInfo2.getInstance(appContext).getMacAddress()));
                map.put(StringDecoder.decode(new byte[]{}, 237), NetworkInfo2.getInstance(appContext).getSignalStrength() + "");
                map.put(StringDecoder.decode(new byte[]{}, 194), NetworkInfo2.getInstance(appContext).getWifiState() + "");
                map.put(StringDecoder.decode(new byte[]{}, 206), encodeValue(String.valueOf(DeviceInfo.getDensity())));
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 104), encodeValue(NetworkInfo2.getInstance(appContext).getSsid()));
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 85), AppConfig.getInstance().getUserAgent());
                String ip = NetworkInfo2.getInstance(appContext).getIp();
                // IP and host are written only when non-empty.
                if(!TextUtils.isEmpty(ip)) {
                    map.put(ByteChainDecoder.decodeChain(new byte[]{}, 1), encodeValue(ip));
                }

                String host = AppConfig.getInstance().getHost();
                if(!TextUtils.isEmpty(host)){
                    map.put(StringDecoder.decode(new byte[]{}, 133), encodeValue(host));
                }

                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 100), NetworkInfo2.getInstance(appContext).getBssid());
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 240), NetworkInfo2.getInstance(appContext).getCellId() + "");
                map.put(StringDecoder.decode(new byte[]{}, 181), NetworkInfo2.getInstance(appContext).getLac() + "");
                map.put(StringDecoder.decode(new byte[]{}, 255), NetworkInfo2.getInstance(appContext).getMcc());
            }

            // These entries are written whether or not a context is available.
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 30), String.valueOf(6100));
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 249));

            map.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(3));
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 172), ByteChainDecoder.decodeChain(new byte[]{}, 163));

            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 156), encodeValue(String.valueOf(SdkManager.getInstance().getMediaId())));

            int sdkInt = android.os.Build.VERSION.SDK_INT;

            // Starts empty, so with no context the fallback below always runs.
            String appVer = "";

            if(appContext != null) {
                appVer = DeviceInfo.getVersionName();
            }

            // Falls back to the configured version when the device version is empty or equals a
            // decoded marker; the permission flag is written only on this fallback path and only
            // with a context.
            if(TextUtils.isEmpty(appVer) || ByteChainDecoder.decodeChain(new byte[]{}, 23).equals(appVer)) {
                appVer = ConfigManager.getInstance().getAppVersion();

                if(appContext != null) {

                    boolean hasPermission;

                    // API 23 and above can call checkSelfPermission; older levels check against
                    // this process's own pid and uid.
                    if (sdkInt >= Build.VERSION_CODES.M) {//判断版本是否大于等于23

                        hasPermission = appContext.checkSelfPermission(ByteChainDecoder.decodeChain(new byte[]{}, 98)) == PackageManager.PERMISSION_GRANTED;

                    } else {

                        int hasPer = appContext.checkPermission(StringDecoder.decode(new byte[]{}, 148), android.os.Process.myPid(), android.os.Process.myUid());
                        hasPermission = hasPer == PackageManager.PERMISSION_GRANTED;

                    }

                    // Written as "1" when granted and "0" otherwise.
                    map.put(ByteChainDecoder.decodeChain(new byte[]{}, 105), String.valueOf(hasPermission ? 1:0));
                }
            }

            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 82), encodeValue(appVer));

            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 94), encodeValue(DeviceInfo.getPackageName()));

            if(!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPpi()))) {
                map.put(ByteChainDecoder.decodeChain(new byte[]{}, 71), String.valueOf(DeviceInfo.getPpi()));
            }

            String androidId = AppConfig.getInstance().getAndroidId();

            // The Android ID is stored without URL encoding, and only when non-empty.
            if(!TextUtils.isEmpty(androidId)) {
                map.put(StringDecoder.decode(new byte[]{}, 175), androidId);
            }

            String imei = AppConfig.getInstance().getImei();

            // SIM state is added only alongside a non-empty IMEI and a context.
            if(!TextUtils.isEmpty(imei)) {
                map.put(StringDecoder.decode(new byte[]{}, 111), encodeValue(imei));

                if(appContext != null) {
                    map.put(StringDecoder.decode(new byte[]{}, 190), String.valueOf(NetworkInfo2.getInstance(appContext).getSimState()));
                }
            }

            // These identifiers are stored without encoding and without an emptiness check.
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 171), AppConfig.getInstance().getOaid());

            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 191), AppConfig.getInstance().getVaid());
            map.put(StringDecoder.decode(new byte[]{}, 51), String.valueOf(AppConfig.getInstance().getScreenOrientation()));

            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 176), String.valueOf(AppConfig.getInstance().getRomVersion()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including the one a null input causes, returns the input unchanged.
     */
    private static String encodeValue(String value) {
        try {
            value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 82));
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 只保留给定key对应的参数
     */
    public static Map<String, String> filterKeys(Map<String, String> fullMap, String[] filterKeys) {
        // Always returns a new map, never null; keys absent from fullMap are skipped.
        Map<String, String> result = new HashMap<>();
        if (fullMap == null || fullMap.isEmpty() || filterKeys == null || filterKeys.length <= 0) {
            return result;
        }
        for (String filterKey : filterKeys) {
            // containsKey is used rather than a null check, so a key mapped to null is still
            // copied.
            if (fullMap.containsKey(filterKey)) {
                result.put(filterKey, fullMap.get(filterKey));
            }
        }
        return result;
    }

    /**
     * A zero-length array has no elements to change, so one instance is handed to every caller.
     */
    private static String[] EMPTY_ARRAY = new String[0];

    public static String[] getEmptyArray() {
        return EMPTY_ARRAY;
    }
}
