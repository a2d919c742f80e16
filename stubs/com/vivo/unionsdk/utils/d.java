// Stand-in for the login/pay SDK's cookie store (outside code, not served), written from its callers: the device id, and the web cookies kept per account id in the app's preferences.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class d {
    private static final String PREFS = "union_cookie_store";
    private static final String COOKIE_PREFIX = "cookie_";
    private static final String LAST_ID = "last_id";

    private d() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device id. */
    public static String 驶(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /** The cookie string kept for the id, or null. */
    public static String 始(Context context, String id) {
        return prefs(context).getString(COOKIE_PREFIX + id, null);
    }

    /** Keeps the cookie string for the id; true when it was written. */
    public static boolean 驶(Context context, String id, String cookie) {
        return prefs(context).edit().putString(COOKIE_PREFIX + id, cookie).commit();
    }

    /** Remembers the id whose cookies were kept last. */
    public static void 驶(Context context, String id) {
        prefs(context).edit().putString(LAST_ID, id).apply();
    }
}
