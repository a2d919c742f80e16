/*
 * Converts between parameter maps and query text. encodeParams URL-encodes each key and value,
 * joins the pairs with decoded separators and then URL-encodes the joined string once more.
 * parseParams takes the text after a decoded marker, splits it into pairs and builds an
 * insertion-ordered map without URL-decoding anything. The two methods share no state.
 */
package com.vivo.secboxsdk.codec;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import app.battery.strings.StringDecoder;

public final class QueryCodec {
    /**
     * Pair order follows the map's key iteration order; keys and values are encoded only when
     * non-empty, so a null value is appended as the text "null", and the last pair uses its own
     * decoded separator with no trailing delimiter.
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        String str;
        ArrayList arrayList = new ArrayList(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String str2 = (String) arrayList.get(i);
            String str3 = map.get(str2);
            if (!TextUtils.isEmpty(str2)) {
                str = URLEncoder.encode(str2, StringDecoder.decode(new byte[0], 174));
            } else {
                str = str2;
            }
            String encode = !TextUtils.isEmpty(str3) ? URLEncoder.encode(str3, StringDecoder.decode(new byte[0], 120)) : str3;
            if (i == arrayList.size() - 1) {
                sb.append(str);
                sb.append(StringDecoder.decode(new byte[0], 205));
                sb.append(encode);
            } else {
                sb.append(str);
                sb.append(StringDecoder.decode(new byte[0], 224));
                sb.append(encode);
                sb.append(StringDecoder.decode(new byte[0], 245));
            }
        }
        // The whole joined string passes through URLEncoder a second time, so every % produced by
        // the first pass becomes %25.
        return URLEncoder.encode(sb.toString(), StringDecoder.decode(new byte[0], 69));
    }

    /**
     * Empty input, a missing marker, or a split that gives fewer than two parts returns an empty
     * map; a repeated key or any other exception during parsing returns null.
     */
    public static Map<String, String> parseParams(String str) {
        String str2;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (TextUtils.isEmpty(str)) {
            return linkedHashMap;
        }
        String[] split;
        if (str.contains(StringDecoder.decode(new byte[0], 62))
                && (split = str.split(StringDecoder.decode(new byte[0], 46), 2)) != null && 2 == split.length) {
            str2 = split[1];
        } else {
            str2 = null;
        }
        if (!TextUtils.isEmpty(str2)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(str2);
                scanner.useDelimiter(StringDecoder.decode(new byte[0], 3));
                while (scanner.hasNext()) {
                    String[] split2 = scanner.next().split(StringDecoder.decode(new byte[0], 91), 2);
                    if (split2.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[0], 41), -1000);
                    }
                    String str3 = split2[0];
                    // A token with no separator becomes a key with an empty value.
                    String str4 = split2.length == 1 ? "" : split2[1];
                    // A repeated key throws, and the catch below logs it and returns null,
                    // dropping the pairs already parsed.
                    if (linkedHashMap.containsKey(str3)) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[0], 244), -1000);
                    }
                    linkedHashMap.put(str3, str4);
                }
            } catch (Exception e) {
                LogUtils.error(StringDecoder.decode(new byte[0], 51), StringDecoder.decode(new byte[0], 243) + e.getMessage());
                linkedHashMap = null;
            } finally {
                // The scanner is closed on both the success and the error path.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return linkedHashMap;
    }
}
