// Stand-in for the ad monitor SDK's URL helpers (outside code, not served); written from its callers: splits, rebuilds,
// cleans, signs and encodes URLs with java.net and android.net.Uri.
package com.tencent.ams.monitor.sdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ams.monitor.sdk.model.AdConfigItem;
import com.tencent.ams.monitor.sdk.model.ConditionEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacroUtils {

    /** Keys of the map parseUrl gives. */
    public static final String KEY_URL = "url";
    public static final String KEY_HOST = "host";
    public static final String KEY_PATH = "path";
    public static final String KEY_QUERY = "query";
    public static final String KEY_FRAGMENT = "fragment";

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Splits a URL and rebuilds it without the parameters named in ignore, ending so that more parameters can follow
     * (under KEY_URL, with tail added). Also gives its host, path, remaining query and fragment.
     */
    public static Map<String, String> parseUrl(String url, List<String> ignore, String separator, String equalizer,
                                               String tail) {
        String sep = TextUtils.isEmpty(separator) ? "&" : separator;
        String eq = TextUtils.isEmpty(equalizer) ? "=" : equalizer;
        Map<String, String> result = new HashMap<String, String>();
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            result.put(KEY_FRAGMENT, rest.substring(hash + 1));
            rest = rest.substring(0, hash);
        }
        String base = rest;
        String query = "";
        int q = rest.indexOf('?');
        if (q >= 0) {
            base = rest.substring(0, q);
            query = rest.substring(q + 1);
        }
        List<String> kept = new ArrayList<String>();
        for (String pair : query.split(java.util.regex.Pattern.quote(sep))) {
            if (pair.length() == 0) {
                continue;
            }
            int e = pair.indexOf(eq);
            String name = e >= 0 ? pair.substring(0, e) : pair;
            if (ignore == null || !ignore.contains(name)) {
                kept.add(pair);
            }
        }
        String keptQuery = TextUtils.join(sep, kept);
        Uri uri = Uri.parse(base);
        result.put(KEY_HOST, uri.getHost());
        result.put(KEY_PATH, uri.getPath());
        result.put(KEY_QUERY, keptQuery);
        result.put(KEY_URL, base + "?" + keptQuery + (tail == null ? "" : tail));
        return result;
    }

    /** The value made safe to put in a URL; a missing value gives an empty one. */
    public static String formatValue(String value, ConditionEntry entry, AdConfigItem item) {
        if (value == null) {
            return "";
        }
        return encode(value);
    }

    /**
     * Drops empty parameters and those whose value was never filled in (the text "null" or a macro such as __X__),
     * putting the names of the latter in unknown.
     */
    public static String stripParams(String url, ArrayList<String> unknown, String separator, String equalizer) {
        String sep = TextUtils.isEmpty(separator) ? "&" : separator;
        String eq = TextUtils.isEmpty(equalizer) ? "=" : equalizer;
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        List<String> kept = new ArrayList<String>();
        for (String pair : url.substring(q + 1).split(java.util.regex.Pattern.quote(sep))) {
            if (pair.length() == 0) {
                continue;
            }
            int e = pair.indexOf(eq);
            String name = e >= 0 ? pair.substring(0, e) : pair;
            String value = e >= 0 ? pair.substring(e + eq.length()) : "";
            if (name.length() == 0) {
                continue;
            }
            if ("null".equals(value) || (value.length() > 4 && value.startsWith("__") && value.endsWith("__"))) {
                if (unknown != null) {
                    unknown.add(name);
                }
                continue;
            }
            kept.add(pair);
        }
        String base = url.substring(0, q);
        return kept.isEmpty() ? base : base + "?" + TextUtils.join(sep, kept);
    }

    /** MD5 hex of the app's package name followed by the text. */
    public static String sign(Context context, String text) {
        String pkg = context == null ? "" : context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((pkg + text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
