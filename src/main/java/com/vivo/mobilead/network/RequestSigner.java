/*
 * Produces a hex digest that signs a request from its HTTP method, URL path and parameters. sign
 * builds the content to digest, using buildQuery for a parameter string sorted by key. Because of
 * that sorting, the same parameters give the same signature whatever order the map iterates in.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 请求参数签名
 *
 */
public class RequestSigner {

    public static String sign(String method, String url, Map<String, String> parameters) throws Exception{
        URL u = new URL(url);
        // This resource string is only logged, and the signed content uses the bare path instead.
        // An unparsable URL already fails in the URL constructor above.
        String canonicalizedResource = ByteChainDecoder.decodeChain(new byte[]{}, 59) + u.getPath();
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 190), canonicalizedResource);
        String signContent = method.toUpperCase() + "\r" + u.getPath() + "\r" + buildQuery(parameters);
        return DigestUtil.digestHex(signContent);
    }

    private static String buildQuery(Map<String, String> parameters) throws Exception {
        // TreeMap keeps keys in natural String order. For example, {b: "x y", a: ""} yields a
        // first, with its empty value left unencoded, then b with the encoded value x+y.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder
                    .encode(entry.getValue(), StringDecoder.decode(new byte[]{}, 223));
                sortedMap.put(entry.getKey(), value);
            }
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (query.length() > 0) {
                    query.append(ByteChainDecoder.decodeChain(new byte[]{}, 30));
                }
                query.append(entry.getKey()).append(ByteChainDecoder.decodeChain(new byte[]{}, 187)).append(entry.getValue());
            }
            // Four fixed pieces are appended after the sorted pairs, even when the map is empty.
            query.append(StringDecoder.decode(new byte[]{}, 144))
                .append(StringDecoder.decode(new byte[]{}, 235))
                .append(StringDecoder.decode(new byte[]{}, 33))
                .append(ByteChainDecoder.decodeChain(new byte[]{}, 236));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return query.toString();
    }
}
