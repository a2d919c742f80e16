// Stand-in for the ad SDK's network info (outside code, not served), written from its callers (util.AdReportUtil2, network.RequestParams): the active network's type name, Wi-Fi and SIM state, the operator's country code; no device or network identifiers, signal or operator kind are read here.
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkInfo2 {
    private final Context context;

    private NetworkInfo2(Context context) {
        this.context = context;
    }

    public static NetworkInfo2 getNetworkInfo(Context context) {
        return new NetworkInfo2(context);
    }

    public static NetworkInfo2 getInstance(Context context) {
        return getNetworkInfo(context);
    }

    public String getNetworkType() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** The operator's kind is not told apart here: unknown (0). */
    public int getOperatorType() {
        return 0;
    }

    /** Identifiers of the device and the networks around it (MAC, SSID, BSSID, IP, cell, area) are not read here. */
    public String getMacAddress() {
        return "";
    }

    public String getSsid() {
        return "";
    }

    public String getBssid() {
        return "";
    }

    public String getIp() {
        return "";
    }

    public int getCellId() {
        return -1;
    }

    public int getLac() {
        return -1;
    }

    /** The signal is not measured here. */
    public int getSignalStrength() {
        return 0;
    }

    public int getWifiState() {
        WifiManager wifi = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? WifiManager.WIFI_STATE_UNKNOWN : wifi.getWifiState();
    }

    /** The country code of the network operator (its first three digits). */
    public String getMcc() {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    public int getSimState() {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }
}
