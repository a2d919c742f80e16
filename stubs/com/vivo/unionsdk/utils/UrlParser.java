// Stand-in for the login/pay SDK's url query reader (outside code, not served), written from its callers: the query's parameters, decoded.
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Null or query-less urls give an empty map; a repeated key keeps its last value.
 */
public final class UrlParser {
    private UrlParser() {
    }

    public static Map<String, String> parseQuery(String url) {
        Map<String, String> result = new HashMap<>();
        if (url == null) {
            return result;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return result;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(Uri.decode(key), Uri.decode(value));
        }
        return result;
    }
}
