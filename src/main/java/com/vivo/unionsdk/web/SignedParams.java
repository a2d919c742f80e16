/*
 * Builds a signature string from the values of a parameter map; keys are ignored. Values are
 * URL-decoded and sorted. Each is prefixed with a separator and concatenated, four-byte UTF-8
 * sequences are stripped, and Wave.waveStringNet hashes the text to a long. That long is prefixed
 * and URL-encoded. Because of the sort, the result depends only on the multiset of values, not on
 * HashMap iteration order. A null map, an empty map and exceptions thrown while signing all return
 * an empty string.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SignedParams {

    /**
     * Every map value must be a String or null, because collectValues casts each one. A null map
     * is logged with a fresh Throwable, which supplies a stack trace. An empty map passes through
     * and ends as "" in joinSorted.
     */
    public static String signMap(Context ctx, HashMap params) {
        if (params == null) {
            Throwable ex = new Throwable();
            Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 191), ex);
            return "";
        }

        ArrayList vals = collectValues(params, true);
        return joinSorted(ctx, vals);
    }

    // 排序后全部拼接求签，再URL编码
    private static String joinSorted(Context ctx, ArrayList vals) {
        // Sorting uses String natural order (UTF-16 compareTo). For example, {k1:"b", k2:"a"}
        // always signs as "a" then "b".
        if (vals == null || vals.size() <= 0) return "";
        Collections.sort(vals);

        String[] arr = new String[vals.size()];
        for (int i = 0; i < vals.size(); i++) arr[i] = (String) vals.get(i);

        // The cast makes the String array itself the varargs array; otherwise it would be wrapped
        // as a single element.
        return signAndEncode(ctx, (Object[]) arr);
    }

    private static String signAndEncode(Context ctx, Object... targetArr) {
        boolean null_arg = (ctx == null) || (targetArr == null);
        if (null_arg) {
            Logger.error(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 209));
            return "";
        }

        try {
            StringBuffer sb = new StringBuffer();

            if (targetArr != null) {
                // 按顺序拼接，每段前加分隔符
                for (Object v : targetArr) {
                    // A null element still gets its separator, so n values always produce n
                    // separators.
                    if (v == null) v = "";
                    sb.append(StringDecoder.decode(new byte[]{}, 131)).append(v.toString());
                }
            }

            // 求签前移除四字节UTF-8字符
            String cleaned = removeFourByteChars(sb.toString());

            // The hash is taken over the stripped text, so two values that differ only in
            // four-byte characters sign identically.
            long sig = Wave.waveStringNet(cleaned);

            String prefix = StringDecoder.decode(new byte[]{}, 237);
            // String concatenation renders the long in signed decimal. An unsupported charset name
            // throws here and ends in the catch below.
            String encoded = URLEncoder.encode(prefix + sig, ByteChainDecoder.decodeChain(new byte[]{}, 79));

            return encoded;
        } catch (Throwable th) {
            // Any Throwable, errors included, is caught, printed, and turned into an empty result.
            th.printStackTrace();
            return "";
        }
    }

    // 移除UTF-8四字节序列（首字节掩码0xF8后为0xF0）
    private static String removeFourByteChars(String s) {
        try {
            List<Byte> buf = new ArrayList<Byte>();
            // The bytes come from a charset named at runtime. The loop below only makes sense if
            // that charset is UTF-8.
            byte[] input = s.getBytes(StringDecoder.decode(new byte[]{}, 30));

            int len = input.length;
            for (int i = 0; i < len; i++) {
                byte b = input[i];
                // The mask keeps lead bytes 11110xxx (0xF0 to 0xF7); signed bytes are promoted to
                // int, and the mask drops the sign bits. A lead byte with fewer than four bytes
                // left is kept. Example: bytes 61 F0 9F 98 80 at i=1 have len-i=4, so they are
                // skipped and only 61 remains.
                if ((b & 0xf8) == 0xf0 && len - i >= 4) {
                    // 4字节UTF8
                    i = i + 3;
                    // The i+3 plus the loop's own i++ skips exactly four bytes. The continuation
                    // bytes are not checked.
                    continue;
                }
                buf.add(b);
            }

            int size = buf.size();
            byte[] out = new byte[size];
            for (int j = 0; j < size; j++) out[j] = buf.get(j).byteValue();

            // The filtered bytes are rebuilt with a second charset name, also resolved at runtime.
            String result = new String(out, ByteChainDecoder.decodeChain(new byte[]{}, 125));
            return result;
        } catch (Exception e) {
            String msg = e.getMessage();
            Throwable ex = new Throwable();
            // On failure the method logs and returns "", so signing proceeds over empty text.
            Logger.error(StringDecoder.decode(new byte[]{}, 124), msg, ex);
        }
        return "";
    }

    // 收集value并按需URL解码
    private static ArrayList collectValues(HashMap params, boolean decode) {
        ArrayList vals = new ArrayList();
        // Always returns a list, never null; a null or empty map gives an empty list.
        if (params == null || params.isEmpty()) return vals;

        Set<Map.Entry> ent = params.entrySet();
        for (Map.Entry e : ent) {
            String v = (String) e.getValue();
            if (v == null) v = "";
            if (decode) {
                try {
                    // URL decoding turns "+" into a space and %XX escapes into characters. On a
                    // malformed escape the exception is caught and v keeps its raw text, because
                    // the assignment never happens.
                    v = URLDecoder.decode(v, StringDecoder.decode(new byte[]{}, 13));
                } catch (UnsupportedEncodingException | IllegalArgumentException enc) {
                    enc.printStackTrace();
                }
            }
            vals.add(v);
        }
        return vals;
    }
}
