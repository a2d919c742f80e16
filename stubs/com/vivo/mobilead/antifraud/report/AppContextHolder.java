// Stand-in for the ad SDK's anti-fraud context holder (called by antifraud.cell.*, device.identifier.*, DeviceIdCollector, DeviceIdManager): the app context and the device id once known.
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
    public static String deviceId;
}
