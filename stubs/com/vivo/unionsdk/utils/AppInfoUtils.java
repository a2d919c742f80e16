// Stand-in for AppInfoUtils (outside code, not served), written from its callers.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/** Host app / device info; context-free overloads use the running application. */
public final class AppInfoUtils {
    private AppInfoUtils() {}

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : info(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionName() { return getVersionName(DeviceUtils.app()); }

    public static String getVersionCode() {
        Context context = DeviceUtils.app();
        PackageInfo info = context == null ? null : info(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static String getAndroidId(Context context) {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidId() { return getAndroidId(DeviceUtils.app()); }

    /** Not readable by ordinary apps on current Android. */
    public static String getImei() { return ""; }

    /** Not known to this stand-in. */
    public static String getSdkVersion() { return ""; }

    /** The running app's package name (never "", which would match any text). */
    public static String getAppTag() {
        Context context = DeviceUtils.app();
        return context == null ? "\u0000" : context.getPackageName();
    }

    /** No id provider library is bundled (see MiitHelper). */
    public static MiitHelper.MiitInfoBean getMiitInfo(Context context) { return null; }

    public static MiitHelper.IdInfo getOaidInfo(Context context) { return null; }

    public static String getOaid(Context context) { return null; }
}
