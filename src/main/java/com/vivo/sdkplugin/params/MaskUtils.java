/*
 * Masks a string for display by keeping a few leading characters and the last one, with a decoded
 * filler between them; keys that pass ParamValidator.isValidFormat are split in two and only the
 * first piece is masked.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import com.vivo.sdkplugin.params.validation.ParamValidator;

import app.battery.strings.StringDecoder;

public class MaskUtils {
    public static String mask(String key) {
        String masked = null;

        if (TextUtils.isEmpty(key)) {
            return "";
        }

        boolean validFormat = ParamValidator.isValidFormat(key);
        if (!validFormat) {
            boolean isNum = ParamValidator.isNumeric(key);
            // Numeric keys of seven or more characters keep the first three characters and
            // everything from index 7, so 13812345678 becomes 138, filler, 5678.
            if (isNum && key.length() >= 7) {
                masked = key.substring(0, 3)
                        + StringDecoder.decode(new byte[]{}, 15)
                        + key.substring(7);
            } else {
                int len = key.length();
                if (len > 3) {
                    int maxLen = len - 3;
                    // Shows len minus 3 leading characters, capped at 4, so length 5 shows 2 and
                    // length 10 shows 4, then the last character.
                    int showLen = maxLen > 4 ? 4 : maxLen;
                    masked = key.substring(0, showLen) +
                            StringDecoder.decode(new byte[]{}, 148) +
                            key.substring(key.length() - 1);
                } else if (len == 3) {
                    //最多展示前1位
                    masked = key.substring(0, 1) + StringDecoder.decode(new byte[]{}, 8) +
                            key.substring(key.length() - 1);
                } else if (len == 2) {
                    masked = key.substring(0, 1) +
                            StringDecoder.decode(new byte[]{}, 169);
                } else {
                    masked = key;
                }
            }
            return masked;
        }

        // The result appends split[1], so a second piece must exist; any pieces after it are
        // dropped.
        String[] split = key.split(StringDecoder.decode(new byte[]{}, 137));

        int len = split[0].length();
        if (len <= 3) {
            return key;
        }

        int maxLen = len - 3;
        int showLen = maxLen > 4 ? 4 : maxLen;
        return split[0].substring(0, showLen) +
                StringDecoder.decode(new byte[]{}, 195) +
                split[0].substring(split[0].length() - 1) + StringDecoder.decode(new byte[]{}, 34) + split[1];
    }
}
