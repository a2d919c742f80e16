/*
 * Reads and writes WebView cookies through the process-wide Android CookieManager. It pulls
 * account and payment fields out of the cookies stored for a page, and it pushes device and
 * account values back as cookies. refreshCookies and reportDeviceInfo do the writing, and both
 * first require UrlWhitelist.isTrustedUrl to pass. They feed buildCookieParams, which gathers
 * device identifiers through putDeviceIds, encodes each value with ReportConstants.encode and adds
 * a signature from SignedParams.signMap. setCookies then stores each map entry as its own cookie,
 * and the class keeps no state of its own.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.pay.SessionInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.UrlParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Cookie处理
 */

public class CookieHelper {

    /**
     * Builds PayParams from five cookie values of the given URL; because parseCookies returns an
     * empty map when no cookie is stored, any missing key leaves that field null rather than
     * failing.
     */
    public static PayParams parseAccountInfo(String uri) {
        Map<String, String> cookies = parseCookies(uri);
        String sessionId = cookies.get(ByteChainDecoder.decodeChain(new byte[] { }, 168));
        String gameId = cookies.get(StringDecoder.decode(new byte[] { }, 144));
        String userId = cookies.get(StringDecoder.decode(new byte[] { }, 251));
        String orderId = cookies.get(ByteChainDecoder.decodeChain(new byte[] { }, 204));
        String timestamp = cookies.get(StringDecoder.decode(new byte[] { }, 126));

        StringBuilder sb = new StringBuilder();
        // The debug line concatenates the user, game, order and session values, so a null field is
        // logged as the text "null".
        sb.append(ByteChainDecoder.decodeChain(new byte[] { }, 168)).append(userId).append(StringDecoder.decode(new byte[] { }, 90))
                .append(gameId).append(ByteChainDecoder.decodeChain(new byte[] { }, 106)).append(orderId).append(ByteChainDecoder.decodeChain(new byte[] { }, 58))
                .append(sessionId);
        Logger.d(ByteChainDecoder.decodeChain(new byte[] { }, 217), sb.toString());

        PayParams payParams = new PayParams();
        payParams.setOrderId(orderId);
        payParams.setUserId(userId);
        payParams.setProductId(gameId);
        payParams.setSessionId(sessionId);
        payParams.setTimestamp(timestamp);
        return payParams;
    }

    /**
     * Writes nothing unless the context is non-null and the URL passes the whitelist, the same
     * check refreshCookies repeats internally.
     */
    public static void reportDeviceInfo(Context context, String webUrl) {
        if (context == null || !UrlWhitelist.isTrustedUrl(webUrl)) {
            return;
        }
        HashMap headMap = new HashMap();
        // 刷新Cookie，刷新失败时重新构建Cookie参数
        boolean isRefresh = refreshCookies(context, webUrl);
        // When refresh fails, for example because no cookie exists yet for the URL, signed device
        // parameters with a null user and token are built instead; when it succeeds it has already
        // written its own signed cookies, so headMap stays empty and only the fields below are
        // added.
        if (!isRefresh) {
            headMap = buildCookieParams(context, null, null);
        }
        // 重新上报Android Sdk版本
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        headMap.put(StringDecoder.decode(new byte[] { }, 208), sdkVersion);
        // 重新上报Android版本
        String androidVersion = Build.VERSION.RELEASE;
        headMap.put(StringDecoder.decode(new byte[] { }, 246), androidVersion);
        // 重新上报包名
        String pkg = context.getPackageName();
        headMap.put(StringDecoder.decode(new byte[] { }, 44), pkg);
        // 从URL参数中读取
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains(StringDecoder.decode(new byte[] { }, 39))) {
            Map<String, String> params = UrlParser.parseQuery(webUrl);
            if (params != null) {
                if (params.containsKey(ByteChainDecoder.decodeChain(new byte[] { }, 209))) {
                    String ch = params.get(StringDecoder.decode(new byte[] { }, 42));
                    headMap.put(StringDecoder.decode(new byte[] { }, 59), ch);
                }
            }

        }
        // The value is always the string "0".
        String isFromCp = String.valueOf(0);
        headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 74), isFromCp);
        //重新上报设备号
        String deviceId = DeviceUtils.getDeviceId(context);
        headMap.put(StringDecoder.decode(new byte[] { }, 67), deviceId);
        //重新上报渠道号
        String channel = ChannelManager.getInstance().getChannel();
        headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 110), channel);
        //重新上报phone or pad
        String deviceType;
        if (DeviceUtils.isTablet()) {
            deviceType = StringDecoder.decode(new byte[] { }, 52);
        } else {
            deviceType = StringDecoder.decode(new byte[] { }, 62);
        }
        headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 203), deviceType);
        headMap.put(StringDecoder.decode(new byte[] { }, 158), StringDecoder.decode(new byte[] { }, 110));
        // 重新上报刷新后的Cookie
        setCookies(ByteChainDecoder.decodeChain(new byte[] { }, 176), headMap);
    }

    /**
     * 获取Cookie
     */
    public static String getCookie2(String webUrl) {
        // Returns whatever CookieManager holds for the URL, which can be null when nothing is
        // stored; the empty string set above is always overwritten.
        String cookie = "";
        CookieManager cookieManager = CookieManager.getInstance();
        cookie = cookieManager.getCookie(webUrl);
        return cookie;
    }

    /**
     * Splits the cookie string into pieces, then each piece into a key and a value; pieces that do
     * not give exactly two parts are skipped, for example a value that itself contains the
     * separator.
     */
    private static Map<String, String> parseCookies(String webUrl1) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(webUrl1);
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return cookies;
        }

        String[] content = cookie.split(ByteChainDecoder.decodeChain(new byte[] { }, 222));

        for (String contentStr : content) {
            if (!TextUtils.isEmpty(contentStr)) {
                String[] value = contentStr.split(StringDecoder.decode(new byte[] { }, 9));
                if (value.length != 2) {
                    continue;
                }
                // Keys are trimmed but values are not, and a key seen twice keeps its last value.
                cookies.put(value[0].trim(), value[1]);
            }
        }
        return cookies;
    }

    /**
     * Reads token, user id and name from the URL's cookies; absent keys give null fields in the
     * SessionInfo.
     */
    public static SessionInfo getAccountBean(String webUrl1) {
        Map<String, String> cookies = parseCookies(webUrl1);
        String token = cookies.get(StringDecoder.decode(new byte[] { }, 77));
        String userId = cookies.get(StringDecoder.decode(new byte[] { }, 51));
        String memName = cookies.get(ByteChainDecoder.decodeChain(new byte[] { }, 133));
        return new SessionInfo(token, userId, memName);
    }

    /**
     * 构建Cookie的Map
     */
    private static HashMap buildCookieParams(Context ctx, String userId, String token) {
        // Raw HashMap of string keys to encoded values; every value, including a null user id or
        // token passed from reportDeviceInfo, goes through ReportConstants.encode.
        HashMap map = new HashMap();
        // 填充设备部分信息
        putDeviceIds(map, ctx);
        // 填充IMEI部分
        String imei = ReportConstants.encode(AppInfoUtils.getImei());
        map.put(StringDecoder.decode(new byte[] { }, 242), imei);
        // 填充ANDROID_ID部分
        String androidId = ReportConstants.encode(AppInfoUtils.getAndroidId());
        map.put(ByteChainDecoder.decodeChain(new byte[] { }, 207), androidId);
        // 填充Token参数
        String token1 = ReportConstants.encode(token);
        map.put(StringDecoder.decode(new byte[] { }, 129), token1);
        // 填充用户ID部分
        String userId1 = ReportConstants.encode(userId);
        map.put(ByteChainDecoder.decodeChain(new byte[] { }, 90), userId1);

        // elapsedRealtime is milliseconds since boot, not wall-clock time, so it resets after a
        // reboot.
        String now = ReportConstants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        map.put(StringDecoder.decode(new byte[] { }, 20), now);

        // The signature is computed over the map once every other entry is present, so the sign
        // entry must be added last; anything put after this line would not be signed.
        String sign = SignedParams.signMap(ctx, map);
        map.put(StringDecoder.decode(new byte[] { }, 76), sign);
        return map;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        // On API 21 and newer the asynchronous removeAllCookies is used with no callback; older
        // releases fall back to the older synchronous removeAllCookie.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        // flush persists the cleared store to disk.
        cookieManager.flush();
    }

    /**
     * Cookie上报
     */
    private static void setCookies(String webUrl, Map headMap) {
        // Does nothing when the URL is null or the map is null or empty.
        if (webUrl != null && headMap != null && headMap.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Turns on cookie acceptance for the whole process before writing.
            cookieManager.setAcceptCookie(true);
            Iterator<Map.Entry<String, String>> iterator = headMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Each entry becomes one cookie string made of the key, a decoded separator, the
                // value and a decoded suffix.
                String sb = key + ByteChainDecoder.decodeChain(new byte[] { }, 115) +
                        value + ByteChainDecoder.decodeChain(new byte[] { }, 44);
                cookieManager.setCookie(webUrl, sb);
            }
        }
    }

    /**
     * 填充设备所需的设备号部分参数，便于上报
     *
     * @param headMap 设备参数
     * @param ctx     上下文
     */
    private static void putDeviceIds(HashMap headMap, Context ctx) {
        // On Android P and newer three MIIT identifiers are added in encoded form, or empty
        // strings when no MIIT info is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.MiitInfoBean miitInfo = AppInfoUtils.getMiitInfo(ctx);
            if (miitInfo != null) {
                String openid = ReportConstants.encode(miitInfo.getOaid());
                headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 73), openid);
                String uuid = ReportConstants.encode(miitInfo.getVaid());
                headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 91), uuid);
                String aaid = ReportConstants.encode(miitInfo.getAaid());
                headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 169), aaid);
            } else {
                headMap.put(StringDecoder.decode(new byte[] { }, 58), "");
                headMap.put(StringDecoder.decode(new byte[] { }, 6), "");
                headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 207), "");
            }
        }

        if (ctx != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The OAID is also added under another key only when this default-preferences flag is
            // true; a missing flag counts as false.
            if (sp.getBoolean(ByteChainDecoder.decodeChain(new byte[] { }, 240), false)) {
                String oaid = ReportConstants.encode(AppInfoUtils.getOaid(ctx));
                headMap.put(ByteChainDecoder.decodeChain(new byte[] { }, 25), oaid);
            }
        }
    }

    /**
     * 刷新Cookie
     */
    public static boolean refreshCookies(Context context, String webUrl) {
        // Returns false and writes nothing for a null context, an untrusted URL or a URL with no
        // stored cookie.
        if (context == null) {
            return false;
        }
        // 禁止向任意域名发送Token
        if (!UrlWhitelist.isTrustedUrl(webUrl)) {
            return false;
        }
        String egameJson = CookieHelper.getCookie2(webUrl);
        if (TextUtils.isEmpty(egameJson)) {
            return false;
        } else {
            String token = "";
            String userId = "";
            // Scans the cookie pairs for the user id and token; pieces without exactly two parts
            // are skipped, a repeated key keeps its last value, and a missing key leaves an empty
            // string.
            String[] split = egameJson.split(StringDecoder.decode(new byte[] { }, 2));
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    String[] value = s.split(ByteChainDecoder.decodeChain(new byte[] { }, 11));
                    if (value.length != 2) {
                        continue;
                    }
                    if (TextUtils.equals(value[0].trim(), ByteChainDecoder.decodeChain(new byte[] { }, 232))) {
                        userId = value[1];
                    } else if (TextUtils.equals(value[0].trim(), ByteChainDecoder.decodeChain(new byte[] { }, 209))) {
                        token = value[1];
                    }
                }
            }
            String cookieUrl = webUrl;
            // URLs containing the decoded fragment have their cookies written to a fixed decoded
            // URL instead of the page URL.
            if (cookieUrl.contains(ByteChainDecoder.decodeChain(new byte[] { }, 116))) {
                cookieUrl = ByteChainDecoder.decodeChain(new byte[] { }, 147);
            }
            HashMap params = buildCookieParams(context, userId, token);
            setCookies(cookieUrl, params);
            // Returns true once cookies are written, even if no user id or token was found.
            return true;
        }
    }

}
