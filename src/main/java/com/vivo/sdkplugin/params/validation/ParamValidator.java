/*
 * Static checks on parameter strings. Each check compiles its regular expression on every call,
 * and matches() requires the whole string to fit the pattern.
 */
package com.vivo.sdkplugin.params.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.battery.strings.StringDecoder;

public class ParamValidator {
    public static boolean isValidFormat(String value){
        // A null or empty value, or one lacking the required substring, gives false before the
        // regex is compiled.
        if(TextUtils.isEmpty(value) || !value.contains(StringDecoder.decode(new byte[]{}, 151))){
            return false;
        }
        final Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 83));
        final Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
    public static boolean isNumeric(String value){
        // Callers must pass a non-null value: unlike isValidFormat there is no empty check, and
        // pattern.matcher throws NullPointerException on null.
        final Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 241));
        final Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
}
