/*
 * Decides whether a URL may receive cookies by checking its scheme prefix and matching its host
 * against a two-entry list of domain suffixes. isTrustedUrl runs the prefix checks, rebuilds the
 * list on each call and passes it to hostMatches, turning any exception into false. Before
 * parsing, encodeSpecialChars swaps characters that java.net.URI rejects for entries from the
 * static charReplacements table.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * URL白名单控制，只允许可信域信息
 *
 */
public final class UrlWhitelist {

    /**
     * Filled once in the static block; its keys are autoboxed Characters, so containsKey with a
     * char argument matches them.
     */
    private static final HashMap charReplacements = new HashMap();

    static {
        charReplacements.put('|', StringDecoder.decode(new byte[] { }, 173));
        charReplacements.put('>', ByteChainDecoder.decodeChain(new byte[] { }, 53));
        charReplacements.put('<', ByteChainDecoder.decodeChain(new byte[] { }, 178));
        charReplacements.put('%', StringDecoder.decode(new byte[] { }, 139));
        charReplacements.put('{', StringDecoder.decode(new byte[] { }, 67));
        charReplacements.put('}', ByteChainDecoder.decodeChain(new byte[] { }, 247));
        charReplacements.put('^', StringDecoder.decode(new byte[] { }, 200));
        charReplacements.put('`', ByteChainDecoder.decodeChain(new byte[] { }, 62));
        charReplacements.put(' ', StringDecoder.decode(new byte[] { }, 250));
        charReplacements.put('\"', ByteChainDecoder.decodeChain(new byte[] { }, 28));
    }

    // 替换URI无法解析的字符
    private static String encodeSpecialChars(String url) {
        // Characters not in the table are copied unchanged, so the output keeps the input's order.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ++i) {
            char c = url.charAt(i);
            if (charReplacements.containsKey(c)) {
                sb.append((String) charReplacements.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 判断url域名是否匹配白名单
     */
    public static boolean isTrustedUrl(String url) {
        // Null or empty input is rejected before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The URL must start with one of two decoded prefixes.
        if (!url.startsWith(ByteChainDecoder.decodeChain(new byte[] { }, 20)) && !url.startsWith(ByteChainDecoder.decodeChain(new byte[] { }, 253))) {
            return false;
        }

        ArrayList<String> whitelist = new ArrayList<>();
        //白名单域名

        whitelist.add(StringDecoder.decode(new byte[] { }, 243));
        whitelist.add(ByteChainDecoder.decodeChain(new byte[] { }, 237));

        try {
            // Parse errors from hostMatches are logged and reported as untrusted rather than
            // thrown.
            return hostMatches(url, whitelist);
        } catch (Exception e) {
            Logger.e(ByteChainDecoder.decodeChain(new byte[] { }, 38), StringDecoder.decode(new byte[] { }, 164), e);
            return false;
        }
    }

    public static boolean hostMatches(String url, ArrayList<String> whitelist) throws URISyntaxException {
        // hostMatches applies its own prefix check, so calling it directly does not bypass a
        // scheme test.
        if (!url.startsWith(ByteChainDecoder.decodeChain(new byte[] { }, 3))) {
            return false;
        }
        url = encodeSpecialChars(url);
        URI uri = new URI(url);
        // getHost gives null for URIs without a parsable server host, and such URLs are rejected.
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The host and each whitelist entry get the same decoded prefix before comparison, so both
        // are compared in the same form.
        String hostWithDot = StringDecoder.decode(new byte[] { }, 186) + host;
        for (String regex : whitelist) {
            if (!regex.startsWith(StringDecoder.decode(new byte[] { }, 43))) {
                regex = StringDecoder.decode(new byte[] { }, 224) + regex;
            }
            // The match is a plain suffix test, not a regular expression, and entries shorter than
            // two characters never match.
            if (hostWithDot.endsWith(regex) && regex.length() >= 2) {
                return true;
            }
        }
        return false;

    }
}
