// Stand-in for the ad SDK's system helper (called by mobilead.network.RequestParams, AdListCallable and util fragments): whether the device is a vivo phone (by its maker) and the device's model name.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
