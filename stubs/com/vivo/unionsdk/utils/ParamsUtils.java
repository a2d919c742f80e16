// Stand-in for the login/pay SDK's common request parameters (outside code, not served), written from its callers: adds the app's package, version and the device's model and Android version to a request.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Map;

public final class ParamsUtils {
    private ParamsUtils() {
    }

    public static void appendCommonParams(Context context, Map params) {
        if (context == null || params == null) {
            return;
        }
        String packageName = context.getPackageName();
        params.put("pkgName", packageName);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            params.put("appVersion", info.versionName);
            params.put("appVersionCode", String.valueOf(info.versionCode));
        } catch (Exception e) {
            // the package is not known to the package manager: no version to add
        }
        params.put("model", Build.MODEL);
        params.put("androidVersion", Build.VERSION.RELEASE);
    }
}
