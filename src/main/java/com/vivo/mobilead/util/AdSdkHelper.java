/*
 * Wraps the ad SDK's static entry points: initSdk starts the SDK with an app id, and getBuyerInfo
 * builds a key-to-value map of buyer and SDK details for that id.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.manager.AdManager;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdSdkHelper {

    public static void initSdk(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }

    public static Map<String, String> getBuyerInfo(String appId) {
        Map<String, String> info = new HashMap<>();
        // These four keys are always present with empty values, so callers get them even when
        // appId is empty or a later lookup throws.
        info.put(StringDecoder.decode(new byte[]{}, 115), "");
        info.put(StringDecoder.decode(new byte[]{}, 211), "");
        info.put(StringDecoder.decode(new byte[]{}, 144), "");
        info.put(ByteChainDecoder.decodeChain(new byte[]{}, 115), "");
        if (TextUtils.isEmpty(appId)) {
            return info;
        }
        // An exception from any of the next three puts skips the rest, and the partly filled map
        // is still returned; the inner try keeps a failure in the last put from affecting the
        // others.
        try {
            info.put(ByteChainDecoder.decodeChain(new byte[]{}, 186), GDTAdSdk.getGDTAdManger().getBuyerId());
            info.put(ByteChainDecoder.decodeChain(new byte[]{}, 144), GDTAdSdk.getGDTAdManger().getSDKInfo(appId));
            info.put(ByteChainDecoder.decodeChain(new byte[]{}, 244), appId);
            try {
                info.put(StringDecoder.decode(new byte[]{}, 125), AdManager.getInstance().getInfo());
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
        return info;
    }
}
