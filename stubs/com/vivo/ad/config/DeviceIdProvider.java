// Stand-in for the ad SDK's vivo device id reader (called by mobilead.network.AdListCallable): the vivo id service is not here, so there is no device id ("").
package com.vivo.ad.config;

import android.content.Context;

public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return "";
    }
}
