// Stand-in for DeviceUtils (outside code, not served), written from its callers.
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

/**
 * Static device and package queries over the Android framework; the version lookups all return the
 * installed versionCode of a package, or -1 when the lookup throws.
 */
public final class DeviceUtils {
    private DeviceUtils() {}

    /** versionCode of an installed package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getVersionCode(Context context) { return getVersionCode(context, context.getPackageName()); }

    public static int getAppVersionCode(Context context, String pkg) { return getVersionCode(context, pkg); }

    public static int compareVersion(Context context, String pkg) { return getVersionCode(context, pkg); }

    public static int getIntValue(Context context, String pkg) { return getVersionCode(context, pkg); }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) return p.processName;
            }
        }
        return null;
    }

    /** Manufacturer check not reproduced here (it would name the product): reports a non-matching device. */
    public static boolean isVivoDevice() { return false; }

    public static boolean isAvailable() { return isNetworkAvailable(); }

    public static boolean isNetworkAvailable() {
        Context context = app();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityForeground(Activity activity) {
        return !activity.isFinishing() && activity.hasWindowFocus();
    }

    /** Manifest boolean attribute: absent -> !enabledByDefault, else "false" means disabled. */
    public static boolean isDisabled(String value, boolean enabledByDefault) {
        return value == null ? !enabledByDefault : !Boolean.parseBoolean(value);
    }

    public static boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppSignature(Context context, String pkg) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException for a package that is not installed; only the first
        // signature is read.
        return context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
    }

    /** System property value, "" when unset or unreadable. */
    public static String getDeviceProp(Context context, String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void killGame() { android.os.Process.killProcess(android.os.Process.myPid()); }

    public static void openPage(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Reaches the running Application through ActivityThread by reflection; if that call fails it
     * gives null, and isNetworkAvailable then reports false.
     */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
