/*
 * Reports the mobile network type, checks connectivity and follows HTTP redirects by hand.
 * getNetworkTypeName reads the type from TelephonyManager and, for LTE on newer Android, may
 * replace it through adjustNetworkType, which inspects the service state of the default data
 * subscription. followRedirects reconnects with the original timeouts and request headers up to a
 * configured limit and reports redirect counts through ReportDispatcher.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class NetworkUtil {

    /**
     * Replaces the real network type when the service state text matches either marker in
     * isServiceStateAbnormal.
     */
    private static final int NETWORK_TYPE_DISABLE = 10013;

    /**
     * Returns networkType unchanged unless the phone-state permission is held and the service
     * state text is judged abnormal; any Throwable along the way also leaves it unchanged.
     */
    private static int adjustNetworkType(Context ctx, int networkType) {
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(StringDecoder2.callback(new byte[]{}, 197));
                int defaultSubid = getDefaultDataSubId();
                ServiceState serviceState = null;
                // With a valid subscription id, the per-subscription service state is tried first;
                // the default getServiceState is used if reflection fails or returns null.
                if (defaultSubid != -1) {
                    // Query the service state of the default data subscription via reflection
                    try {
                        Method m = TelephonyManager.class.getDeclaredMethod(StringDecoder2.callback(new byte[]{}, 255), int.class);
                        m.setAccessible(true);
                        serviceState = (ServiceState) m.invoke(telephonyManager, defaultSubid);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && isServiceStateAbnormal(serviceState.toString())) {
                    networkType = NETWORK_TYPE_DISABLE;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return networkType;
    }

    public static String getNetworkTypeName() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.callback(new byte[]{}, 70));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.callback(new byte[]{}, 10));
                int networkType = telephonyManager.getNetworkType();
                // An unknown type (0) falls back to the subtype reported by NetworkInfo.
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkType = networkInfo.getSubtype();
                }

                // 13 is TelephonyManager.NETWORK_TYPE_LTE. Only that type, on API 29 or higher
                // with the setting at its default of 1, is rechecked, so an LTE result becomes
                // "13" or "10013".
                if (networkType == 13 && Build.VERSION.SDK_INT >= 29 && GDTADManager.getInstance().getSM().getInteger(StringDecoder2.callback(new byte[]{}, 104), 1) == 1) {
                    networkType = adjustNetworkType(context, networkType);
                    return String.valueOf(networkType);
                }
                return networkType + "";
            }
        } catch (Exception e) {

        }
        // Reached for no active network, a non-mobile network, or any exception, so callers must
        // handle null.
        return null;
    }

    /**
     * Returns the final connection already connected, with its response code read; a null argument
     * is returned as is.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if (conn == null) {
            return conn;
        }
        int maxTimes = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.callback(new byte[]{}, 151), 3);
        int connectTimeout = conn.getConnectTimeout();
        int readTimeout = conn.getReadTimeout();
        // Request properties are captured before connect because HttpURLConnection refuses to
        // return them once connected.
        Map<String, List<String>> headers = conn.getRequestProperties();
        HttpURLConnection localHttpURLConnection = conn;
        // timeout holds the latest HTTP response code, not a time.
        int timeout = 0;
        int k = 0;
        while (k < maxTimes) {
            localHttpURLConnection.connect();
            try {
                // An IndexOutOfBoundsException from reading the status is rethrown as IOException,
                // so callers see a single failure type.
                timeout = localHttpURLConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(timeout)) {
                break;
            }
            String redirect = localHttpURLConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 51));
            localHttpURLConnection.disconnect();
            // The Location value is resolved against the current URL, so relative redirects work;
            // the new connection is only opened here and connects on the next loop pass.
            localHttpURLConnection = (HttpURLConnection) new URL(localHttpURLConnection.getURL(), redirect).openConnection();
            localHttpURLConnection.setConnectTimeout(connectTimeout);
            localHttpURLConnection.setReadTimeout(readTimeout);

            // Copy the original request headers to the redirected connection
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String name = entry.getKey();
                    List values = entry.getValue();
                    if ((values == null) || (values.isEmpty())) {
                        continue;
                    }
                    for (String value : (List<String>) values) {
                        // addRequestProperty keeps every value of a multi-valued header instead of
                        // overwriting earlier ones.
                        localHttpURLConnection.addRequestProperty(name, value);
                    }
                }
            }
            k++;
        }
        // Hitting the limit means the last redirect target was never connected. With maxTimes 3
        // and A→B→C→D all redirecting, k reaches 3 after C, D is only opened, and an IOException
        // is thrown; a limit of 0 throws before any request.
        if (k == maxTimes) {
            ReportDispatcher.report(100322, null, maxTimes);
            throw new IOException(StringDecoder2.callback(new byte[]{}, 43) + maxTimes + StringDecoder.decode(new byte[]{}, 168) + localHttpURLConnection.getURL());
        }
        // k is the number of redirects followed; a direct response (k of 0) is not reported.
        if (k > 0) {
            ReportParams params = new ReportParams();
            params.put(StringDecoder.decode(new byte[]{}, 88), conn.getURL().toString());
            params.put(StringDecoder2.callback(new byte[]{}, 117), localHttpURLConnection.getURL().toString());
            ReportDispatcher.reportWithParams(100342, null, k, params);
        }
        return localHttpURLConnection;
    }

    /**
     * Only 301, 302 and 303 count, so a 307 or 308 ends the loop and is returned like any other
     * response.
     */
    public static boolean isRedirectCode(int code) {
        return (code == 302)
                || (code == 301)
                || (code == 303);
    }

    /**
     * Returns false for a null context, a missing service, no active network, a network not in the
     * CONNECTED state, or any Throwable.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, 71));
            if (connectivity != null) {
                try {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        NetworkInfo.State network = info.getState();
                        if (NetworkInfo.State.CONNECTED == network) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        return false;
    }

    private static boolean isServiceStateAbnormal(String serviceState) {
        return (!TextUtils.isEmpty(serviceState))
                && ((serviceState.contains(StringDecoder.decode(new byte[]{}, 60)))
                || (serviceState.contains(StringDecoder2.callback(new byte[]{}, 124))));
    }


    /**
     * Returns -1 below API 24, the same value as SubscriptionManager.INVALID_SUBSCRIPTION_ID;
     * adjustNetworkType treats -1 as having no subscription.
     */
    private static int getDefaultDataSubId() {
        int nID = -1;
        if (Build.VERSION.SDK_INT >= 24) {
            nID = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return nID;
    }
}
