// Stand-in for ReportConstants (outside code, not served), written from its callers.
package com.vivo.unionsdk;

import android.content.Context;
import java.net.URLEncoder;

/** Message lookup (app string resource by name) and value encoding used by the area's callers. */
public final class ReportConstants {
    private ReportConstants() {}

    // The SDK's server addresses are not here (no server of the SDK is served): the lost-order query, the delivered
    // orders' report and the page whose cookies hold the account are empty.
    public static final String QUERY_MISS_ORDER_URL = "";
    public static final String REPORT_ORDERS_URL = "";
    public static final String COOKIE_URL = "";
    // The SDK's event report and its config sync are not served either.
    public static final String REPORT_URL = "";
    public static final String requestUrl = "";

    /** The running app's string resource named {@code name}, or "" when there is none. */
    public static String getMessage(String name) {
        try {
            Context c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            int id = c.getResources().getIdentifier(name, "string", c.getPackageName());
            return id == 0 ? "" : c.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getString(String name) { return getMessage(name); }

    public static String resolve(String name) { return getMessage(name); }

    public static String translate(String name) { return getMessage(name); }

    /** URL-encodes a value; null becomes "". */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
