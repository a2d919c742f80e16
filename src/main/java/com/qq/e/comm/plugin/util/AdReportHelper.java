/*
 * Pulls a report URL either from a JSON object or from an ad model and hands any non-empty one to
 * W.a with the flag set, so both public entry points share the empty-URL guard in openUrl.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.request.AdContext;

import org.json.JSONObject;

import app.battery.strings.StringDecoder2;

public class AdReportHelper {

    public static void handleJsonUrl(AdContext adInfo, JSONObject jsonObject) {
        // Null inputs and contexts of type 1 are skipped; optString yields an empty string when
        // the key is absent, which openUrl then drops.
        if (adInfo != null && jsonObject != null && adInfo.getType() != 1) {
            String key = StringDecoder2.callback(new byte[0], 69);
            String url = jsonObject.optString(key);
            openUrl(url);
        }
    }

    public static void handleAdInfo(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.shouldReport()) {
            openUrl(adInfo.getReportUrl());
        }
    }

    private static void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean forceRedirect = true;
            W.a(url, forceRedirect);
        }
    }
}
