// Stand-in for the ad SDK's network info (outside code, not served), written from its callers (util.AdReportUtil2): the active network's type name.
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfo2 {
    private final Context context;

    private NetworkInfo2(Context context) {
        this.context = context;
    }

    public static NetworkInfo2 getNetworkInfo(Context context) {
        return new NetworkInfo2(context);
    }

    public String getNetworkType() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
