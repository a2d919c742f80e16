// Stand-in for the ad plugin's internal HttpUtil, written from its callers: appends a query parameter to a URL.
package com.qq.e.comm.plugin.util;

import android.net.Uri;

public class HttpUtil {
    public static String appendParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
