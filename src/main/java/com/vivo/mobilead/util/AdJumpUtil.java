/*
 * Turns an ad click into a launch (an installed app, a deep link through a fixed handler package,
 * an intent URI, a browser, or the SDK web view activity) and reports each outcome through
 * AdReportUtil or AdReportUtil2. openAdLink takes the dynamic-wakeup route when the ad carries a
 * dynamic link name, and otherwise the deep-link route. The deep-link route falls back to
 * dispatchByActionType when the handler package is missing or cannot resolve the intent, and
 * dispatchByActionType then picks the web view, the browser, or a failure report by ad priority.
 * resolveJumpUrl and openIntentUrl share one intent-URI flow that fills back-URL placeholders and
 * attaches a signature before launching. The class keeps no mutable state.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.callback.JumpCallback;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.util.broadcast.EventDispatcher;
import com.vivo.mobilead.web.SchemeRegistry;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdJumpUtil {

    /**
     * Built once by replacing one constant fragment with another inside a constant string;
     * openWebViewWithType flags any ad whose deeplink contains it.
     */
    public static final String LINK_MARKER = StringDecoder.decode(new byte[]{}, 14).replace(ByteChainDecoder.decodeChain(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 136));

    /**
     * 获取应用版本号，未安装时返回-1
     */
    public static int getVersionCode(Context context, String packageName) {
        // -1 is the sentinel returned when the package is not installed or the lookup yields no
        // info.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static boolean isBitSet(int num, int pos) {
        return (getBit(num, pos) != 0);
    }

    public static int getBit(int num, int pos) {
        // pos is 1-based: getBit(6, 2) shifts 6 right by 1 to get 3, and 3 & 1 gives 1, while
        // getBit(6, 1) gives 6 & 1 = 0.
        num >>= (pos - 1);
        return num & 1;
    }

    /**
     * 屏幕点亮且view可见时返回true
     */
    public static boolean isScreenOnAndViewShown(Context context, View view) {
        // A failure while querying the screen state counts as not shown; if no PowerManager is
        // available, the screen check is skipped and only the view decides.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 154));
            if (powerManager != null) {
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 100) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        try {
            // isShown also requires every ancestor to be visible and attached, not just this view.
            if (view != null && view.isShown()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 启动应用并发送状态
     */
    public static void launchAppAndReport(Context context, String pkg, AdInfo inf, String v, String state, String rid) {
        // Null when the package is not installed or has no launcher activity; that case goes to
        // the else branch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // viewKey stays empty on a successful launch, so the trailing event report fires only for
        // the two failure paths.
        String viewKey = "";
        if (intent != null) {
            try {
                context.startActivity(intent);
                AdReportUtil.reportAdState(inf, v, state, StringDecoder.decode(new byte[]{}, 32), rid);
            } catch (Exception e) {
                // The exception text is only logged; viewKey is then overwritten with a fixed
                // failure key before it is reported.
                viewKey = viewKey + e.getMessage();
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 137), viewKey);
                //上报启动失败
                AdReportUtil.reportAdState(inf, v, state, StringDecoder.decode(new byte[]{}, 69), rid);
                viewKey = StringDecoder.decode(new byte[]{}, 208);
            }
        } else {
            AdReportUtil.reportAdState(inf, v, state, StringDecoder.decode(new byte[]{}, 65), rid);
            // The package name is appended only for the log line, and viewKey is replaced by a
            // fixed key right after.
            viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 195) + pkg;
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 183), viewKey);
            viewKey = StringDecoder.decode(new byte[]{}, 194);
        }
        if (!TextUtils.isEmpty(viewKey)) {
            AdReportUtil2.reportAdEvent(inf, viewKey, String.valueOf(rid));
        }
    }

    /**
     * 根据包名启动应用
     */
    public static void launchAppPackage(String pkg) {
        // A missing SDK context or package name makes this a silent no-op, and so does any launch
        // failure below.
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(pkg)) {
        } else {
            try {
                Context context = SdkManager.getInstance().getContext();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void openWebView(Context context, AdInfo adInfo, boolean needPopWeb, boolean needClose,
                                   BackUrlInfo backUrlInfo, String ryt, int adplaypostion, int clickType, int width, boolean hideStateBar, String reportUrl, int topViewGroupStyle, boolean openBySelf) {
        // Delegates with adStyle fixed at 1.
        openWebViewWithType(context, adInfo, needPopWeb, needClose, backUrlInfo, ryt, adplaypostion, clickType, width, hideStateBar, reportUrl, topViewGroupStyle, openBySelf, 1);
    }

    /**
     * 打开WebView，可指定adStyle
     */
    public static void openWebViewWithType(Context context, AdInfo adInfo, boolean needPopWeb, boolean needClose,
                                            BackUrlInfo backUrlInfo, String ryt, int adplaypostion, int clickType, int width,
                                            boolean hideStateBar, String reportUrl, int topViewGroupStyle,
                                            boolean openBySelf, int adStyle) {
        LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 112), ByteChainDecoder.decodeChain(new byte[]{}, 47));
        try {
            Intent temp = new Intent(context, VivoADSDKWebView.class);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 11), adInfo);
            // The extra is set only for deeplinks that contain LINK_MARKER, so the web view sees
            // it as present-and-true or absent.
            if (adInfo != null && adInfo.getDeeplink() != null && adInfo.getDeeplink().contains(LINK_MARKER)) {
                temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 70), true);
            }
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                // activity from a non-Activity context such as an application context.
                temp.setFlags(268435456);
            }
            temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 92), clickType);
            temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 43), needPopWeb);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 38), needClose);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 40), backUrlInfo);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 67), width);
            temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 233), ryt);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 236), hideStateBar);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 241), reportUrl);
            temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 158), topViewGroupStyle);
            temp.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 215), openBySelf);
            temp.putExtra(StringDecoder.decode(new byte[]{}, 80), adStyle);

            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 90), ByteChainDecoder.decodeChain(new byte[]{}, 153) + adplaypostion);
            // For source type 9, the key used for width is overwritten with the play position as a
            // String, so the receiver sees a String instead of the int width.
            if (adInfo != null && adInfo.getSourceType() == 9) {
                temp.putExtra(StringDecoder.decode(new byte[]{}, 67), String.valueOf(adplaypostion));
            }
            context.startActivity(temp);
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 66), ByteChainDecoder.decodeChain(new byte[]{}, 157), e);
            // A launch failure is not rethrown; it is reported with the click type as a string.
            AdReportUtil2.reportAdDeeplink(adInfo, ByteChainDecoder.decodeChain(new byte[]{}, 132), String.valueOf(clickType));
        }
    }

    public static void openAdPackageUri(Context context, AdInfo adInfo, String rid) {
        try {
            Intent intent = new Intent();
            // adInfo is dereferenced here, before the null check further down, so a null ad ends
            // in the catch block and is reported as status 4/2.
            String deepLink = adInfo.getDeeplink();
            Uri.Builder builder = new Uri.Builder().scheme(ByteChainDecoder.decodeChain(new byte[]{}, 88))
                    .authority(StringDecoder.decode(new byte[]{}, 106))
                    .appendQueryParameter(StringDecoder.decode(new byte[]{}, 173), deepLink)
                    .appendQueryParameter(ByteChainDecoder.decodeChain(new byte[]{}, 49), ByteChainDecoder.decodeChain(new byte[]{}, 11));
            String versionName = "";
            // The version-name query parameter is added only when the ad's interact info has a
            // non-empty version name.
            if (adInfo != null && adInfo.getInteractInfo() != null) {
                versionName = adInfo.getInteractInfo().getVersionName();
            }
            if (!TextUtils.isEmpty(versionName)) {
                builder.appendQueryParameter(ByteChainDecoder.decodeChain(new byte[]{}, 65), versionName);
            }
            Uri uri = builder.build();
            // Pins the intent to one fixed package, so only that app can receive the built URI.
            intent.setPackage(ByteChainDecoder.decodeChain(new byte[]{}, 156));
            intent.setData(uri);
            context.startActivity(intent);
            // Status 4 records this route; the second argument is 1 on success and 2 on failure,
            // with an empty message either way.
            AdReportUtil.sendAdStatus(adInfo, 4, 1, "", rid);
        } catch (Exception e) {
            AdReportUtil.sendAdStatus(adInfo, 4, 2, "", rid);
        }
    }

    /**
     * 打开外部应用
     */
    public static void launchBrowserOrReport(Context context, String uri, AdInfo adInfo, int type) {
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 188));
        try {
            // First tries the URI in two fixed packages via launchUri; only if both fail does
            // control reach the generic view intent below.
            launchUri(context, uri);
            return;
        } catch (Exception e) {
        }
        String viewKey = "";
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 148));
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 241), ByteChainDecoder.decodeChain(new byte[]{}, 118));
            viewKey = StringDecoder.decode(new byte[]{}, 188);
        } catch (Exception e) {
            viewKey = StringDecoder.decode(new byte[]{}, 232) + e;
            LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 100), viewKey);
            // Any other launch failure is logged with the exception text and then reported under
            // its own fixed key.
            viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 110);
        }
        if (!TextUtils.isEmpty(viewKey)) {
            AdReportUtil2.reportAdClick(adInfo, viewKey, String.valueOf(type));
        }
    }

    /**
     * 以指定包名打开uri，失败时换用另一包名
     */
    private static void launchUri(Context context, String pkg) throws Exception {
        // Despite its name, pkg holds the URI to open, while the target package comes from the
        // fixed constants.
        Intent intent = new Intent(ByteChainDecoder.decodeChain(new byte[]{}, 203));
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }
        try {
            intent.setData(Uri.parse(pkg));
            intent.setPackage(StringDecoder.decode(new byte[]{}, 26));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException triggers the retry in the second package; a failure
            // there propagates to launchBrowserOrReport.
            intent.setPackage(StringDecoder.decode(new byte[]{}, 198));
            context.startActivity(intent);
        }
    }

    /**
     * 针对scheme跳转
     */
    private static String getSchemePackage(String landing_url) {
        try {
            // Maps a URI scheme to a configured package via SchemeRegistry.schemes; returns null
            // for unknown schemes or a parse failure, and the callers then leave the intent's
            // package unset.
            String scheme = Uri.parse(landing_url).getScheme();
            if (SchemeRegistry.schemes.containsKey(scheme)) {
                return SchemeRegistry.schemes.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // False for a null context or an empty name without querying the PackageManager; otherwise
        // true exactly when package info is found.
        boolean installed = false;
        if (context != null) {
            if (!TextUtils.isEmpty(packageName)) {
                PackageInfo pi = null;
                try {
                    pi = context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    String viewKey = StringDecoder.decode(new byte[]{}, 33) + packageName + StringDecoder.decode(new byte[]{}, 33);
                    LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 61), viewKey);
                }
                if (pi == null) {
                    installed = false;
                } else {
                    installed = true;
                }
            }
        }
        return installed;
    }

    private static String truncateMessage(String message) {
        // Only messages longer than 128 characters are cut, and they keep their first 127
        // characters; null and empty pass through unchanged.
        if (!TextUtils.isEmpty(message) && message.length() > 128) {
            message = message.substring(0, 127);
        }
        return message;
    }

    /**
     * 动态唤醒url跳转
     */
    private static void openUrlWithFallback(Context context, AdInfo adInfo, boolean typeIsRed, String rid, int type) {
        // Without dynamic info there is nothing to launch and nothing is reported.
        if (adInfo == null || adInfo.getDynamicInfo() == null) {
            return;
        }
        String content = adInfo.getDynamicInfo().getName();
        String type1 = adInfo.getDynamicInfo() == null ? "0" : String.valueOf(adInfo.getDynamicInfo().getCount());
        // When the dynamic count is not 1, one regex pattern is replaced; when it is 1, another
        // is. typeIsRed picks the replacement in both cases.
        if (!"1".equals(type1)) {
            content = content.replaceAll(StringDecoder.decode(new byte[]{}, 53), typeIsRed ? StringDecoder.decode(new byte[]{}, 130) : ByteChainDecoder.decodeChain(new byte[]{}, 92));

        } else {
            content = content.replaceAll(StringDecoder.decode(new byte[]{}, 124), typeIsRed ? ByteChainDecoder.decodeChain(new byte[]{}, 177) : ByteChainDecoder.decodeChain(new byte[]{}, 67));
        }
        // Appends constant parameters and the current time in milliseconds, so each launch URI
        // differs.
        content += ByteChainDecoder.decodeChain(new byte[]{}, 111) + StringDecoder.decode(new byte[]{}, 215) + StringDecoder.decode(new byte[]{}, 144) + System.currentTimeMillis();

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(content));
            intent.setFlags(268435456);
            intent.setPackage(StringDecoder.decode(new byte[]{}, 110));
            context.startActivity(intent);
            //成功
            AdReportUtil.sendAdStatus(adInfo, 2, 1, "", rid);
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 185), e);
            // Status 2 marks this dynamic route; after the failure report, control continues into
            // the deep-link route with the same arguments.
            AdReportUtil.sendAdStatus(adInfo, 2, 2, truncateMessage(e.getMessage()), rid);
            openDeepLinkOrFallback(context, adInfo, typeIsRed, rid, type, adInfo.getInteractInfo());
        }
    }

    /**
     * 获取json字符串参数
     */
    private static String wrapJsonParam(String devStr) {
        // On a parse failure the outer object stays empty, so the method returns "{}" instead of
        // throwing.
        JSONObject temp = new JSONObject();
        try {
            JSONObject tempJson = new JSONObject(devStr);

            // Nests the parsed object under one fixed key instead of passing the raw string on.
            temp.put(ByteChainDecoder.decodeChain(new byte[]{}, 216), tempJson);
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 183), e);
        }
        String result = temp.toString();
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 8) + result);
        return result;
    }

    /**
     * 打开链接
     * 有动态唤醒内容时走动态唤醒流程，否则走深度链接流程
     */
    public static void openAdLink(Context context, AdInfo adInfo, boolean type, String rid, int index) {
        // Both routes need interact info, so an ad without it does nothing.
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return;
        }
        AppAdItem interactInfo = adInfo.getInteractInfo();
        // A dynamic info object with an empty name also takes the deep-link route.
        if (adInfo.getDynamicInfo() == null || TextUtils.isEmpty(adInfo.getDynamicInfo().getName())) {
            openDeepLinkOrFallback(context, adInfo, type, rid, index, interactInfo);
        } else {
            openUrlWithFallback(context, adInfo, type, rid, index);
        }
    }

    private static void openDeepLinkOrFallback(Context context, AdInfo adInfo, boolean type, String rid, int index, AppAdItem appAdItem) {
        // reason stays empty on success and on the missing-handler path; it is set only when the
        // handler cannot resolve the intent or the launch throws, and then triggers the show
        // report at the end.
        if (appAdItem == null || adInfo == null) {
            return;
        }
        String reason = "";
        // If the fixed handler app is not installed, the ad goes straight to priority dispatch
        // without a report. Passing (false, null, rid, -1, index, 1) makes rid the ryt, -1 the
        // play position, index the click type and 1 the width.
        if (!isPackageInstalled(context, StringDecoder.decode(new byte[]{}, 41))) {
            dispatchByActionType(context, adInfo, false, null, rid, -1, index, 1);
            return;
        }

        // The file URL of the interact item serves as the deep link and is also recorded as the
        // page entry after a successful launch.
        String deepLink = appAdItem.getFileUrl();
        try {
            Intent intent = new Intent();
            Uri uri = new Uri.Builder()
                    .scheme(ByteChainDecoder.decodeChain(new byte[]{}, 131))
                    .authority(StringDecoder.decode(new byte[]{}, 105))
                    .appendQueryParameter(ByteChainDecoder.decodeChain(new byte[]{}, 245), deepLink)
                    .build();
            intent.setPackage(ByteChainDecoder.decodeChain(new byte[]{}, 180));
            intent.setData(uri);
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 151), String.valueOf(appAdItem.getVersionCode()));
            params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(type));
            params.put(StringDecoder.decode(new byte[]{}, 97), ByteChainDecoder.decodeChain(new byte[]{}, 240));
            // The fixed number 6100 is sent as a string in the parameter map.
            params.put(StringDecoder.decode(new byte[]{}, 21), String.valueOf(6100));
            if (!TextUtils.isEmpty(appAdItem.getPackageName())) {
                params.put(ByteChainDecoder.decodeChain(new byte[]{}, 144), appAdItem.getPackageName());
            }
            String url = appAdItem.getDeveloper();
            AdConfig bannerInfo = adInfo.getBannerInfo();
            if (bannerInfo != null) {
                int scoreLimit = bannerInfo.getScoreLimit();
                // The privacy URL replaces the developer string when type and the banner's score
                // limit agree: type true with limit 1, or type false with limit 0. For example,
                // type true with limit 0 keeps the developer string. Without banner info, the
                // developer string is always kept.
                if (type && scoreLimit == 1) {
                    url = appAdItem.getPrivacyUrl();
                } else if (!type && scoreLimit == 0) {
                    url = appAdItem.getPrivacyUrl();
                }
            }

            params.put(StringDecoder.decode(new byte[]{}, 252), wrapJsonParam(url));
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 100), appAdItem.getVersionName());
            long ts = System.currentTimeMillis();
            // The same timestamp is stored under two keys, so both values match.
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 6), String.valueOf(ts));
            params.put(StringDecoder.decode(new byte[]{}, 57), String.valueOf(ts));
            String sign = adInfo.getSign();
            if (!TextUtils.isEmpty(sign)) {
                params.put(ByteChainDecoder.decodeChain(new byte[]{}, 105), sign);
            }
            intent.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 182), params);
            // Resolving the activity first turns a missing handler into a fallback instead of an
            // ActivityNotFoundException.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                // After a successful launch, the activity monitor is registered and the deep link
                // recorded, status 1/1 is sent, and the sign (if any) is handed to
                // EventDispatcher.
                ActivityMonitor.getInstance().registerReceiver2();
                ActivityMonitor.getInstance().addPageEntry(deepLink);
                AdReportUtil.sendAdStatus(adInfo, 1, 1, "", rid);
                if (!TextUtils.isEmpty(sign)) {
                    EventDispatcher.getInstance().registerIfNeeded(sign);
                }
            } else {
                reason = StringDecoder.decode(new byte[]{}, 26);
                dispatchByActionType(context, adInfo, false, null, rid, -1, index, 1);
            }
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 129), ByteChainDecoder.decodeChain(new byte[]{}, 120), e);
            reason = ByteChainDecoder.decodeChain(new byte[]{}, 100);
            dispatchByActionType(context, adInfo, false, null, rid, -1, index, 1);
        }
        if (!TextUtils.isEmpty(reason)) {
            AdReportUtil2.reportAdShow(adInfo, reason, String.valueOf(index));
        }
    }

    /**
     * 拼接前缀后跳转，失败时上报
     */
    public static boolean openUriWithReport(Context context, AdInfo adInfo, String uri, String rid) {
        try {
            // A constant prefix is put in front of the caller's string before parsing, so callers
            // pass only the part after the prefix.
            uri = ByteChainDecoder.decodeChain(new byte[]{}, 203) + uri;
            Uri _uri = Uri.parse(uri);
            Intent intent = new Intent(ByteChainDecoder.decodeChain(new byte[]{}, 172), _uri);
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            // Only failure is reported, with status 1/2 and the message cut to at most 127
            // characters; success returns true with no report.
            AdReportUtil.sendAdStatus(adInfo, 1, 2, truncateMessage(e.getMessage()), rid);
            return false;
        }
        return true;
    }

    /**
     * 根据广告优先级分发
     */
    public static void dispatchByActionType(Context context, AdInfo adInfo, boolean isShake,
                                            BackUrlInfo backUrlInfo, String ryt, int adplaypostion, int clickType, int width) {
        // adInfo must be non-null here, since its priority is read without a check.
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 48), ByteChainDecoder.decodeChain(new byte[]{}, 146) + adInfo.getPriority());
        switch (adInfo.getPriority()) {
            case 1:
                // Priority 1 opens the SDK web view; isShake becomes needPopWeb, needClose is
                // false, there is no report URL, and -1 is the top-view style.
                openWebView(context, adInfo, isShake, false, backUrlInfo, ryt, adplaypostion, clickType, width, false, "", -1, false);
                break;
            case 2:
                launchBrowserOrReport(context, adInfo.getDeeplink(), adInfo, clickType);
                break;
            default:
                // Any priority other than 1 or 2 only reports the failure with the click type.
                AdReportUtil2.reportAdDeeplink(adInfo, ByteChainDecoder.decodeChain(new byte[]{}, 210), String.valueOf(clickType));
                break;
        }
    }

    /**
     * 通过Intent建立筛选逻辑
     */
    public static void openIntentUrl(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, JumpCallback interactionListener, int rid) {
        // adInfo and its image info must be non-null; the image link is the intent URI, after
        // back-URL placeholders are filled.
        String uri = adInfo.getImageInfo().getName();
        String viewKey = "";
        Intent intent = null;
        uri = replaceBackUrlParams(uri, backUrlInfo);
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 140), ByteChainDecoder.decodeChain(new byte[]{}, 147), e);
            // Result codes sent to the callback: 1 is a parse failure, 6 is no scheme or host, 2
            // is the target installed but no handler, 3 is the target not installed, 5 is when
            // startActivityIfNeeded returns false, and 4 is an exception during launch.
            interactionListener.onResult(1, StringDecoder.decode(new byte[]{}, 158));
            viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 224);
        }
        if (intent != null) {
            // Clearing the component and selector means the intent resolves only through its
            // action, data and package, not through a class named in the URI.
            intent.setComponent(null);
            intent.setSelector(null);

            // 确保有对应的应用可以处理这个意图
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                //没有合适应用能接受当前intent时，根据scheme、host及目标应用是否安装区分失败原因
                String scheme = "";
                String host = "";
                Uri u = intent.getData();
                if (u != null) {
                    scheme = u.getScheme();
                    host = u.getHost();
                }
                // A URI without both scheme and host is treated as malformed rather than as a
                // missing app.
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    interactionListener.onResult(6, ByteChainDecoder.decodeChain(new byte[]{}, 177));
                    viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 55);
                } else if (isPackageInstalled(context, AdInfoHelper.getTitle(adInfo))) {
                    //没有应用处理时看是否安装目标应用
                    interactionListener.onResult(2, ByteChainDecoder.decodeChain(new byte[]{}, 169));
                    viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 10);
                } else {
                    interactionListener.onResult(3, ByteChainDecoder.decodeChain(new byte[]{}, 43));
                    viewKey = StringDecoder.decode(new byte[]{}, 18);
                }
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 180));
            } else {
                //针对scheme跳转，有配置包名就使用配置包名跳转。
                String fallbackUrl = getSchemePackage(uri);
                // The package is pinned only when the scheme has an entry in SchemeRegistry;
                // otherwise any resolving app may handle it.
                if (null != intent && !TextUtils.isEmpty(fallbackUrl)) {
                    intent.setPackage(fallbackUrl);
                }
                //打开目标应用
                attachSignature(intent, adInfo);
                intent.setFlags(268435456);
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 181), ByteChainDecoder.decodeChain(new byte[]{}, 219));
                try {
                    // context must be an Activity; any other context fails the cast and lands in
                    // the catch with code 4.
                    boolean success = ((Activity) context).startActivityIfNeeded(intent, -1);
                    if (success) {
                        //回调跳转成功
                        interactionListener.onSuccess();
                    } else {
                        interactionListener.onResult(5, StringDecoder.decode(new byte[]{109, 102, 97, 67, 111, 115, 117, 108, 49, 113, 76, 68, 114, 56, 79, 109, 119, 103, 61, 61, 10}, 247));
                        viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 105);
                        LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 110), ByteChainDecoder.decodeChain(new byte[]{}, 73));
                    }
                } catch (Exception e) {
                    interactionListener.onResult(4, StringDecoder.decode(new byte[]{}, 152));
                    viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 229);
                    LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 137), e);
                }
            }
        }
        // The install report is sent for every failure path, because each one sets viewKey;
        // success leaves it empty.
        if (!TextUtils.isEmpty(viewKey)) {
            AdReportUtil2.reportAdInstall(adInfo, viewKey, String.valueOf(rid));
        }
    }

    /**
     * 仅使用广告图片信息中的链接跳转
     */
    public static JumpResult jumpByImageInfo(Context context, AdInfo ad, BackUrlInfo backUrlInfo, int index) {
        // Passing a null URI means only the ad's image link can be used; if that link is absent,
        // nothing is launched.
        return resolveJumpUrl(context, null, ad, backUrlInfo, index);
    }

    /**
     * 对深度链接编码后拼接前缀，再按intent方式跳转
     */
    public static JumpResult jumpAd(Context context, AdInfo ad, BackUrlInfo backUrlInfo, int index) {
        JumpResult jr = new JumpResult();
        try {
            // A missing ad or an empty deeplink returns code 6 without reaching resolveJumpUrl or
            // reporting.
            if (null == ad || TextUtils.isEmpty(ad.getDeeplink())) {
                jr.success = false;
                jr.code = 6;
                jr.message = StringDecoder.decode(new byte[]{}, 145);
                return jr;
            }
            // The deeplink is URL-encoded and appended to a constant prefix, so it travels as one
            // encoded parameter.
            String val = URLEncoder.encode(ad.getDeeplink(), ByteChainDecoder.decodeChain(new byte[]{}, 57));
            // resolveJumpUrl still prefers the image link when one is present, so the encoded
            // deeplink is used only when there is none.
            jr = AdJumpUtil.resolveJumpUrl(context, ByteChainDecoder.decodeChain(new byte[]{}, 191).concat(val), ad, backUrlInfo, index);
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 48), ByteChainDecoder.decodeChain(new byte[]{}, 98), e);
        }
        return jr;
    }

    /**
     * 按intent方式跳转，图片信息中有链接时优先使用该链接
     */
    public static JumpResult resolveJumpUrl(Context context, String uri, AdInfo ad, BackUrlInfo backUrlInfo, int index) {
        // 尝试使用 #intent 的方式来拉起
        AdCountInfo ii = ad.getImageInfo();
        // An image link, when present, replaces the caller's uri.
        if (ii != null && !TextUtils.isEmpty(ii.getName())) {
            uri = ii.getName();
        }
        String viewKey = "";
        JumpResult jumpResult = new JumpResult();
        Intent intent = null;
        uri = replaceBackUrlParams(uri, backUrlInfo);
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 37), e);
            viewKey = StringDecoder.decode(new byte[]{}, 39);
            jumpResult.success = false;
            jumpResult.code = 6;
            jumpResult.message = ByteChainDecoder.decodeChain(new byte[]{}, 16);
        } catch (Exception e) {
        }
        ;
        if (intent != null) {
            intent.setComponent(null);
            intent.setSelector(null);
            // 确保有对应的应用可以处理这个意图
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {

                //没有合适应用能接受当前intent时，根据scheme、host及目标应用是否安装区分失败原因
                LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 81));
                String scheme = "";
                String host = "";
                jumpResult.success = false;

                Uri u = intent.getData();
                if (u != null) {
                    scheme = u.getScheme();
                    host = u.getHost();
                }
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    // The codes match openIntentUrl: 6 is no scheme or host, 2 is the target
                    // installed but unresolved, and 3 is the target not installed.
                    jumpResult.code = 6;
                    jumpResult.message = StringDecoder.decode(new byte[]{}, 74);
                    viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 65);
                } else if (isPackageInstalled(context, AdInfoHelper.getTitle(ad))) {
                    //没有应用处理时看是否安装目标应用
                    jumpResult.code = 2;
                    jumpResult.message = ByteChainDecoder.decodeChain(new byte[]{}, 227);
                    viewKey = StringDecoder.decode(new byte[]{}, 148);
                } else {

                    jumpResult.code = 3;
                    jumpResult.message = ByteChainDecoder.decodeChain(new byte[]{}, 132);
                    viewKey = StringDecoder.decode(new byte[]{}, 169);
                }
            } else {
                //针对scheme跳转，有配置包名就使用配置包名跳转。
                String fallbackUrl = getSchemePackage(uri);
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    intent.setPackage(fallbackUrl);
                }
                //打开目标应用
                attachSignature(intent, ad);
                intent.setFlags(268435456);
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 213), ByteChainDecoder.decodeChain(new byte[]{}, 93));
                try {
                    boolean success = ((Activity) context).startActivityIfNeeded(intent, -1);
                    // On success no field is set, so the result keeps the values JumpResult is
                    // constructed with.
                    if (success) {
                    } else {
                        jumpResult.success = false;
                        // Code 5 means startActivityIfNeeded returned false; code 4 below covers
                        // exceptions, including a context that is not an Activity.
                        jumpResult.code = 5;
                        jumpResult.message = StringDecoder.decode(new byte[]{}, 113);
                        viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 62);
                        LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 8));
                    }
                } catch (Exception e) {
                    jumpResult.success = false;
                    jumpResult.code = 4;
                    jumpResult.message = StringDecoder.decode(new byte[]{}, 249);
                    viewKey = ByteChainDecoder.decodeChain(new byte[]{}, 106);
                    LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 142), ByteChainDecoder.decodeChain(new byte[]{}, 241), e);
                }
            }
        }
        if (!TextUtils.isEmpty(viewKey)) {
            AdReportUtil2.reportAdInstall(ad, viewKey, String.valueOf(index));
        }
        return jumpResult;
    }

    /**
     * 针对广告的目标链接对backUrl及buttonName占位符进行替换
     */
    private static String replaceBackUrlParams(String landUrl, BackUrlInfo backUrlInfo) {
        String result = landUrl;
        // Placeholders are filled only when the URL contains the marker, backUrlInfo is present,
        // and its back URL is non-empty; otherwise landUrl is returned unchanged, including null.
        if (result != null && result.contains(StringDecoder.decode(new byte[]{}, 133)) && backUrlInfo != null) {
            if (!TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
                try {
                    String backUrlEncode;
                    // A back URL lacking a certain substring gets a constant suffix before
                    // encoding.
                    if (backUrlInfo.getBackUrl().contains(StringDecoder.decode(new byte[]{}, 37))) {
                        backUrlEncode = URLEncoder.encode(backUrlInfo.getBackUrl(), StringDecoder.decode(new byte[]{}, 235));
                    } else {
                        backUrlEncode = URLEncoder.encode(backUrlInfo.getBackUrl() + StringDecoder.decode(new byte[]{}, 12), ByteChainDecoder.decodeChain(new byte[]{}, 219));
                    }
                    // The replacement starts from landUrl, so if encoding fails, result is still
                    // landUrl and the button-name step below works on it.
                    result = landUrl.replace(ByteChainDecoder.decodeChain(new byte[]{}, 16), backUrlEncode);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 76), ByteChainDecoder.decodeChain(new byte[]{}, 156), e);
                }
                // The button name is filled only inside the non-empty back-URL branch, after being
                // shortened to a limit of 10 by StringUtil2.truncate and then URL-encoded.
                if (result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 44)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                    try {
                        String name = StringUtil2.truncate(backUrlInfo.getBtnName(), 10);
                        String buttonNameEncode = URLEncoder.encode(name, StringDecoder.decode(new byte[]{}, 142));
                        result = result.replace(StringDecoder.decode(new byte[]{}, 2), buttonNameEncode);
                    } catch (Exception e) {
                        LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 226), e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 添加广告信息签名
     */
    public static void attachSignature(Intent intent, AdInfo adInfo) {
        if (adInfo != null) {
            // The ad title and landing URL are joined by a constant separator, Base64-encoded,
            // then URL-encoded; a null ad leaves the intent untouched.
            String sign = HttpUtils.urlEncode(
                    HttpUtils.base64Encode(adInfo.getAdTitle() + StringDecoder.decode(new byte[]{}, 188) + adInfo.getLandingUrl()));
            intent.putExtra(StringDecoder.decode(new byte[]{}, 62), sign);
        }
    }
}
