// Stand-in for the login/pay SDK's page url builder (outside code, not served), written from its callers: the url with the parameters appended as an encoded query.
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.util.Map;

public final class ParamBuilder {
    private ParamBuilder() {
    }

    public static String build(String url, Map params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            builder.append(first ? '?' : '&').append(Uri.encode(String.valueOf(entry.getKey())))
                    .append('=').append(Uri.encode(String.valueOf(entry.getValue())));
            first = false;
        }
        return builder.toString();
    }
}
