/*
 * Sends one-shot HTTP GET requests to a URL through the shared request dispatcher from
 * com.qq.e.comm.plugin.z.d. Shorter overloads default to high priority, no extra headers, and a
 * listener that only logs the outcome.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.util.Map;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class W {

    /**
     * Uses high priority and the logging listener.
     */
    public static void a(final String url) {
        a(url, true, null);
    }

    public static void a(final String url, com.qq.e.comm.plugin.z.b listener) {
        a(url, true, listener);
    }

    public static void a(final String url, boolean isImportant) {
       a(url, isImportant, null);
    }

    public static void a(final String url, boolean isImportant, com.qq.e.comm.plugin.z.b listener) {
        a(url, isImportant, null, listener);
    }

    /**
     * A null or empty URL is logged and no request is sent. Null headers add nothing; otherwise
     * each entry is added in the map's iteration order.
     */
    public static void a(final String url, boolean isImportant, Map<String, String> headers, com.qq.e.comm.plugin.z.b listener) {
        if (TextUtils.isEmpty(url)) {
            Logger.a(StringDecoder.decode(new byte[]{}, 67), new Object[0]);
            return;
        }
        Logger.a(StringDecoder2.decodeBytes(new byte[]{}, 59) + url, new Object[0]);
        com.qq.e.comm.plugin.z.l.e request = new com.qq.e.comm.plugin.z.l.c(url, com.qq.e.comm.plugin.z.l.e.a.GET, null);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }

        Logger.a(StringDecoder2.decodeBytes(new byte[]{}, 85), Logger.a(request));

        // isImportant chooses the queue priority: true gives High, false gives Low. A
        // caller-supplied listener fully replaces the default one.
        com.qq.e.comm.plugin.z.d.a().a(request, isImportant ? com.qq.e.comm.plugin.z.c.a.High : com.qq.e.comm.plugin.z.c.a.Low,
                listener == null ?
                        new com.qq.e.comm.plugin.z.b() {
                            @Override
                            public void a(com.qq.e.comm.plugin.z.l.e request, com.qq.e.comm.plugin.z.l.f response) {
                                // Logs the URL and status code for any status, without treating
                                // non-2xx codes as failures.
                                Logger.a(StringDecoder2.decodeBytes(new byte[]{}, 185) + url
                                        + StringDecoder.decode(new byte[]{}, 199) + response.getStatusCode(), new Object[0]);
                            }

                            @Override
                            public void onException(Exception e) {
                                // Logs only the exception message, not the stack trace.
                                Logger.a(StringDecoder2.decodeBytes(new byte[]{}, 2) + url
                                        + StringDecoder.decode(new byte[]{}, 66) + e.getMessage());
                            }
                        } : listener);
    }


}
