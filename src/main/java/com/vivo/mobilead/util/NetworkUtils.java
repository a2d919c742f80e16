/*
 * Classifies the device's active connection as an integer code. It gives 0 when there is no
 * connection manager or no connected network, 100, 101 and 102 for ConnectivityManager types 1, 9
 * and 7, and 2, 3 or 4 for mobile data graded by TelephonyManager network type, with 1 as the
 * fallback. The two mode checks ignore their Context and read AppConfig's mode instead.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.battery.strings.StringDecoder;

public class NetworkUtils {
    public NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 214));
            if (connectivityManager == null) {
                return 0;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == 1) {
                        return 100;
                    } else if (networkInfo.getType() == 9) {
                        return 101;
                    } else if (networkInfo.getType() == 7) {
                        return 102;
                    } else {
                        if (networkInfo.getType() == 0) {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 103));
                            // Mobile network types 1, 2, 4, 7 and 11 map to 2; types 3, 5, 6, 8,
                            // 9, 10, 12, 14 and 15 map to 3; type 13 maps to 4.
                            switch (telephonyManager.getNetworkType()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    return 2;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    return 3;
                                case 13:
                                    return 4;
                                default:
                                    // Types outside the listed cases are matched by subtype name
                                    // against three decoded strings, ignoring case; a match gives
                                    // 3 and anything else gives 1.
                                    if (networkInfo.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 95))
                                            || networkInfo.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 11))
                                            || networkInfo.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 236))) {
                                        return 3;
                                    } else {
                                        return 1;
                                    }
                            }
                        } else {
                            // A connected network of any other non-mobile type also gives 1.
                            return 1;
                        }
                    }
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            String msg = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 214), msg);
            // Any exception in the lookup, such as from a null Context or TelephonyManager, is
            // logged and reported as 1 rather than 0.
            return 1;

        }
    }

    public static boolean isStateOff(Context context) {
        return AppConfig.getInstance().getMode() == 0;
    }

    public static boolean isStateOn(Context context) {
        // Always the opposite of isStateOff for the same AppConfig mode.
        return AppConfig.getInstance().getMode() != 0;
    }
}
