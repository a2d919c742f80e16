// Stand-in for the ad SDK's system helper (called by mobilead.network.RequestParams, AdListCallable and util fragments): whether the device is a vivo phone (by its maker), the device's model name and its IMEI (util.DeviceInfoProvider).
package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemUtils {
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The device's IMEI from the telephony service (util.DeviceInfoProvider); none where there is no such service or it is refused. */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? null : telephonyManager.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
