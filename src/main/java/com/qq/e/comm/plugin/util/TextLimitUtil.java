/*
 * Joins two strings with a separator only when their combined length fits a limit read from the
 * settings manager, with 2000 as the default. Otherwise it logs both parts, sends a report and
 * returns the first string unchanged. The two concat methods differ only in their decoded setting
 * key, separator, log text and event code.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class TextLimitUtil {

    public static String concatWithLimit(String formatStr, String finalContent) {
        // If either part is null or empty, formatStr comes back as is, so a null formatStr returns
        // null.
        if (TextUtils.isEmpty(formatStr) || TextUtils.isEmpty(finalContent)) {
            return formatStr;
        }
        String limitKey = StringDecoder.decode(new byte[0], 193);
        int limit = GDTADManager.getInstance().getSM().getInteger(limitKey, 2000);
        // Only the two parts count against the limit, not the separator: with the default 2000,
        // 1500 + 500 joins while 1500 + 501 is refused.
        if (formatStr.length() + finalContent.length() <= limit) {
            String separator = StringDecoder.decode(new byte[0], 40);
            return StringHelper.concat(formatStr, separator, finalContent);
        }
        // Too long: log and report instead of joining
        Object[] args = {formatStr, finalContent};
        String message = StringDecoder2.callback(new byte[0], 75);
        Logger.logFormat(StringDecoder.decode(new byte[0], 141), message, args);
        // Event 100022 marks an over-limit join in this variant; concatWithLimitSafe uses 100162.
        ReportDispatcher.report(100022, null);
        return formatStr;
    }

    public static boolean isAllowedValue(String input) {
        String first = StringDecoder2.callback(new byte[0], 2);
        String second = StringDecoder2.callback(new byte[0], 169);
        // True when input equals either decoded constant; null handling rests on
        // StringHelper.equalsAny.
        return StringHelper.equalsAny(input, first, second);
    }

    public static String concatWithLimitSafe(String base, String append) {
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(append)) {
            return base;
        }
        String limitKey = StringDecoder2.callback(new byte[0], 58);
        // Same default of 2000, but read under its own key, so the two limits can be set apart.
        int limit = GDTADManager.getInstance().getSM().getInteger(limitKey, 2000);
        if ((base.length() + append.length()) <= limit) {
            String separator = StringDecoder2.callback(new byte[0], 51);
            return StringHelper.concat(base, separator, append);
        }
        // Too long: log and report instead of joining
        Object[] params = {base, append};
        String paramStr = StringDecoder.decode(new byte[0], 165);
        Logger.logFormat(StringDecoder.decode(new byte[0], 150), paramStr, params);
        ReportDispatcher.report(100162, null);
        // The append part is dropped entirely rather than truncated to fit.
        return base;
    }
}
