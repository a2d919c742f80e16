/*
 * Builds parameter maps for app-info and payment reports and sends them, mostly through
 * ReportManager. reportArray puts an event name under one key and each extra value under a
 * numbered key, then fillPackageInfo looks up the order id and app key registered for the app's
 * own package and forwards everything through reportFull to ReportManager.report. reportWithTitle,
 * reportDefault and reportWithoutTitle pass straight through to that same call. reportPayInfo
 * builds its own map and sends it to a fixed URL with a callback and a response parser. init only
 * creates the ReportManager singleton.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.NetworkRequester;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.SystemUtils2;

import java.util.HashMap;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class ReportHelper {
    /**
     * If reading the app signature throws, nothing is reported. The flag z chooses one of two type
     * strings, and any exception from reportArray is swallowed, so a failed report never reaches
     * the caller.
     */
    private static void buildAppInfo(Context context, boolean z, String str) {
        String event = StringDecoder.decode(new byte[]{}, 141);
        String signature;
        try {
            signature = DeviceUtils.getAppSignature(context, context.getPackageName());
        } catch (Exception unused) {
            return;
        }
        String type = z ? StringDecoder2.callback(new byte[]{}, 128) : StringDecoder2.callback(new byte[]{}, 113);
        try {
            // The signature, type, str, system version and OS type become the numbered values 1 to
            // 5 in reportArray.
            reportArray(context, event, signature, type, str, SystemUtils2.getSystemVersion(context), SystemUtils2.getOsType());
        } catch (Exception unused) {
        }
    }

    public static void reportEvent(Context context, String str) {
    }

    /**
     * Creates the singleton early, so later reports reuse its context and background Handler.
     */
    public static void init(Context context) {
        ReportManager.getInstance(context);
    }

    public static void reportAppInfo(Context context, boolean z, String str) {
        buildAppInfo(context, z, str);
    }

    /**
     * The transaction number and CP order number are added only when non-empty, while the other
     * fields are put even if null. Unlike ReportManager.report, this passes a ReportCallback and a
     * ReportResponseParser, so the reply is parsed and handled.
     */
    public static void reportPayInfo(Context context, VivoPayInfo vivoPayInfo) {
        HashMap hashMap = new HashMap();
        ReportManager.fillDeviceIds(hashMap, context);
        String versionName = AppInfoUtils.getVersionName();
        hashMap.put(StringDecoder2.callback(new byte[]{}, 242), versionName);
        hashMap.put(StringDecoder2.callback(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 122));
        String versionCode = AppInfoUtils.getVersionCode();
        hashMap.put(StringDecoder2.callback(new byte[]{}, 88), versionCode);
        hashMap.put(StringDecoder2.callback(new byte[]{}, 248), vivoPayInfo.getAppId());
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            hashMap.put(StringDecoder2.callback(new byte[]{}, 232), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 255), vivoPayInfo.getCpOrderNo());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 67), ChannelManager.getInstance().getChannel());
        hashMap.put(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 184));
        NetworkRequester.request(ReportConstants.REPORT_URL, hashMap, new ReportCallback(context), new ReportResponseParser());
    }

    public static void reportDefault(HashMap hashMap, Context context, int i, String str, String str2) {
        reportWithoutTitle(hashMap, context, i, str, str2, true);
    }

    /**
     * Returns without reporting when str is empty or context is null. Keys are numbered from 1:
     * for three values, the prefix plus 1, 2 and 3 map to strArr[0], strArr[1] and strArr[2].
     */
    public static void reportArray(Context context, String str, String... strArr) {
        if (!TextUtils.isEmpty(str) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(new byte[]{}, 103), str);
            for (int i = 1; i <= strArr.length; i++) {
                hashMap.put(StringDecoder2.callback(new byte[]{}, 130) + i, strArr[i - 1]);
            }
            fillPackageInfo(hashMap, context);
        }
    }

    /**
     * The order id and app key stay null when no PayParams is registered for the package. With a
     * null order id, fillCommonParams repeats the lookup and then falls back to the host package.
     */
    public static void fillPackageInfo(HashMap hashMap, Context context) {
        String packageName = context.getPackageName();
        PayParams payParams = PluginManager.getInstance().findByPackage(packageName);
        String str = null;
        String str2 = null;
        if (payParams != null) {
            str = payParams.getOrderId();
            str2 = payParams.getAppKey();
        }
        reportFull(hashMap, context, PackageVersionUtils.getAppTypeOf(context, packageName), packageName, str, str2, true);
    }

    public static void reportWithTitle(HashMap hashMap, Context context, int i, String str, String str2, String str3) {
        reportFull(hashMap, context, i, str, str2, str3, true);
    }

    public static void reportFull(HashMap hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        ReportManager.report(hashMap, context, i, str, str2, str3, z);
    }

    /**
     * The app key is passed as null, so it is filled only when fillCommonParams finds PayParams
     * for the package.
     */
    public static void reportWithoutTitle(HashMap hashMap, Context context, int i, String str, String str2, boolean z) {
        ReportManager.report(hashMap, context, i, str, str2, null, z);
    }
}
