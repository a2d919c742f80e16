/*
 * Collects device, SDK and app details into JSON and turns the text into compact strings.
 * compressAndEncode packs the bytes with CryptoUtil and Base64-encodes them, and
 * decodeAndDecompress undoes the Base64 step and unpacks. Both builders catch every exception and
 * return an empty string instead of failing. AdReporter also uses compressAndEncode to encode
 * plain ids.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.util.ApkInfo;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class DeviceInfoJson {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 223);

    /**
     * 构建设备信息并编码，失败时返回空字符串
     */
    public static String buildDeviceInfo() {
        // This event is reported before building, so it fires even when building fails.
        ReportDispatcher.report(1408000, null);
        try {
            JSONObject deviceJson = new JSONObject();
            Pair stns = ContextInitializer.getPair();
            // If ContextInitializer has no pair, that field is left out rather than causing a
            // failure.
            if (stns != null) {
                deviceJson.put(StringDecoder.decode(new byte[]{}, 6), stns.first);
            }
            // The value joins the SDK version and the plugin version with a fixed separator.
            deviceJson.put(StringDecoder.decode(new byte[]{}, 53), SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[]{}, 133) + GDTADManager.getInstance().getPM().getPluginVersion());
            String deviceInfo = deviceJson.toString();
            String device = DeviceInfoJson.compressAndEncode(deviceInfo);
            Logger.debug(DeviceInfoJson.TAG, StringDecoder.decode(new byte[]{}, 184), new Object[]{deviceInfo, device});
            return device;
        } catch (Exception e) {
            Logger.error(DeviceInfoJson.TAG, e.getMessage());
            return "";
        }
    }

    /**
     * 构建上报信息并编码，失败时返回空字符串
     *
     * @param posId 广告位id
     */
    public static String buildReportInfo(String posId) {
         try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 196), ApkInfo.query(GDTADManager.getInstance().getAppContext(), StringDecoder.decode(new byte[]{}, 180)));
            json.put(StringDecoder.decode(new byte[]{}, 44), EnvInfo.getValue());
            // The splash mask from AdTypeFlags reads settings and screen orientation at the moment
            // of the call.
            json.put(StringDecoder.decode(new byte[]{}, 38), AdTypeFlags.getSplashFlags(posId));
            json.put(StringDecoder.decode(new byte[]{}, 79), PackageUtil.getCurrentAppVersion());

            String info = json.toString();
            String __info = compressAndEncode(info);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 190), new Object[]{info, __info});
            return __info;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * 打包后进行Base64编码，空输入返回空字符串
     */
    public static String compressAndEncode(String src) throws CryptoUtil.PackException {
        if (TextUtils.isEmpty(src)) {
            Logger.error(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 59));
            return "";
        }
        byte[] output = CryptoUtil.pack(src.getBytes(Charsets.DEFAULT));
        // Flag value 10 is NO_WRAP | URL_SAFE, so the output has no line breaks and uses - and _
        // in place of + and /. replaceAll then strips every match of a further pattern.
        String __info = Base64.encodeToString(output, 10).replaceAll(StringDecoder.decode(new byte[]{}, 243), "");
        Logger.debug(StringDecoder.decode(new byte[]{}, 61) + src + StringDecoder.decode(new byte[]{}, 135) + __info, new Object[0]);
        return __info;
    }

    public static String decodeAndDecompress(String src) throws CryptoUtil.PackException {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // Decodes with the same flags as compressAndEncode; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException, which this method does not catch.
        byte[] raw = Base64.decode(src, 10);
        byte[] buf2 = CryptoUtil.unpack(raw);
        return new String(buf2, Charsets.DEFAULT);
    }
}
