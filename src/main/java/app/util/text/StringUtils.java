/*
 * Passes its argument to ConfigValues.withPrefix and returns that result.
 */
package app.util.text;

import app.asset.cache.ConfigValues;

public class StringUtils {

    public static String decode(String s) {
        return ConfigValues.withPrefix(s);
    }

}
