/*
 * Builds a signature over a parameter map. Empty values and two excluded keys are dropped, and the
 * remaining pairs are joined in sorted key order with no value encoding. A decoded separator and
 * the hex digest of the secret are appended, and that whole string is digested again. md5Hex
 * supplies both digests, filterParams does the dropping and buildQuery does the joining.
 */
package app.hook.instrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class RequestSigner {

    /**
     * Example: {b=2, a=1, c=""} drops c and joins a then b. A null secret yields a null digest,
     * which string concatenation turns into the text "null".
     */
    public static String sign(Map<String, String> params, String secret) {
        Map<String, String> filteredParams = filterParams(params);
        String queryBuilder = buildQuery(filteredParams, true, false)
                + StringDecoder.decode(new byte[0]
                , 219)
                + md5Hex(secret);
        return md5Hex(queryBuilder);
    }

    // Falls back to the input itself when hashing is not available
    public static String md5Hex(String data) {
        // Null input gives null output rather than an exception.
        if (data == null) {
            return null;
        }
        String md5Str;
        try {
            String algorithm = StringDecoder.decode(new byte[0]
                    , 182);
            String encoding = StringDecoder.decode(new byte[0]
                    , 77);
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(data.getBytes(encoding));
            byte[] bytes = md.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending (-1 gives ff, not
                // ffffffff). Bytes below 16 give a single hex digit and get a decoded prefix
                // appended first.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5StrBuff.append(StringDecoder.decode(new byte[0]
                            , 55)).append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            md5Str = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
            return data;
        }

        return md5Str;
    }

    public static Map<String, String> filterParams(Map<String, String> sParaTemp) {
        Map<String, String> sPara = new HashMap<>();
        String key = StringDecoder.decode(new byte[0]
                , 87);
        String val = StringDecoder.decode(new byte[0]
                , 183);
        // The result for null or empty input is a new empty map, never null, and the input map is
        // never modified.
        if ((sParaTemp == null) || (sParaTemp.size() <= 0)) {
            return sPara;
        }
        for (String s : sParaTemp.keySet()) {
            String value = sParaTemp.get(s);
            // Both excluded keys match case-insensitively, and empty-string values are dropped
            // along with null ones.
            if ((value == null) || (value.equals("")) || s.equalsIgnoreCase(key) || s.equalsIgnoreCase(val)) {
                continue;
            }
            sPara.put(s, value);
        }

        return sPara;
    }

    /**
     * params must be non-null. With order false, keys follow the map's own iteration order, which
     * for a HashMap is unspecified.
     */
    public static String buildQuery(Map<String, String> params, boolean order, boolean encodeValue) {
        List<String> keys = new ArrayList<>(params.keySet());
        if (order) {
            Collections.sort(keys);
        }
        StringBuilder prestr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (encodeValue) {
                try {
                    // If the encoding is unsupported, the raw value is kept.
                    value = URLEncoder.encode(value, StringDecoder.decode(new byte[0]
                            , 116));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            // Only the last pair omits the trailing delimiter, so the string never ends with one.
            if (i == keys.size() - 1) {
                prestr.append(key).append(StringDecoder.decode(new byte[]{121, 119, 61, 61, 10}
                        , 246)).append(value);
            } else {
                prestr.append(key).append(StringDecoder.decode(new byte[]{103, 81, 61, 61, 10}
                        , 188)).append(value).append(StringDecoder.decode(new byte[0]
                        , 88));
            }
        }

        return prestr.toString();
    }
}
