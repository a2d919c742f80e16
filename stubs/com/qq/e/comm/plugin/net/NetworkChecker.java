// Stand-in for the ad plugin's internal NetworkChecker, written from its callers: logs whether the device is online.
package com.qq.e.comm.plugin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.util.Logger;

public class NetworkChecker {
    public static void check() {
        Context context = GDTADManager.getInstance().getAppContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        Logger.log("network connected:", info != null && info.isConnected());
    }
}
