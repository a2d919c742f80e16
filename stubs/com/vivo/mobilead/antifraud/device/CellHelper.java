// Stand-in for the ad SDK's internals (outside code, not served): tells DeviceIdManager's poll whether the device has no network to report over.
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

public class CellHelper {
    public static boolean isUnavailable() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
