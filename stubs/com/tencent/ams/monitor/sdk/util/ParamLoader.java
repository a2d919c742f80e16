// Stand-in for the ad monitor SDK's parameter loader (outside code, not served); written from its callers: gathers the
// app and device values a URL can be filled with, and an item's own fixed values.
package com.tencent.ams.monitor.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ParamLoader {

    public static Map<String, String> loadBaseParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", "android");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("sdkint", String.valueOf(Build.VERSION.SDK_INT));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("lang", Locale.getDefault().toString());
        if (context != null) {
            params.put("pkg", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("appver", info.versionName);
                params.put("appvercode", String.valueOf(info.versionCode));
            } catch (Exception e) {
                // the version is left out
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.put("sw", String.valueOf(dm.widthPixels));
            params.put("sh", String.valueOf(dm.heightPixels));
        }
        return params;
    }

    /** The item's fixed values from its options, plus its name. */
    public static Map<String, String> loadItemParams(Context context, String name, Map<String, String> options) {
        Map<String, String> params = new HashMap<String, String>();
        if (options != null) {
            params.putAll(options);
        }
        if (name != null) {
            params.put("item", name);
        }
        return params;
    }
}
