/*
 * Maps integer error codes to messages and turns raw codes into prefixed codes. Each parse method
 * appends the raw code to a prefix decoded at runtime and parses the result as an int. If that
 * parse fails, it returns the raw code. Both lookup methods fill the shared static table on first
 * use, then differ only in what they return for a missing entry.
 */
package com.vivo.mobilead.unified.base.errors;

import android.text.TextUtils;
import android.util.SparseArray;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 错误码与错误信息工具类
 */
public class ErrorMessages {
    /**
     * Shared table from code to message. It stays empty until the first lookup calls initMessages,
     * and later lookups reuse it.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * 在错误码前拼接前缀，解析失败时返回原错误码
     */
    public static int parseSdkCode(int rawErrorCode) {
        try {
            // If the joined text is not numeric or exceeds the int range, parseInt throws and the
            // catch returns the raw code unchanged.
            return Integer.parseInt(ByteChainDecoder.decodeChain(new byte[]{}, 3) + rawErrorCode);
        } catch (Exception ignored) {
            return rawErrorCode;
        }
    }

    /**
     * 在错误码前拼接前缀，解析失败时返回原错误码
     */
    public static int parseBidCode(int rawErrorCode) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 43) + rawErrorCode);
        } catch (Exception ignored) {
            return rawErrorCode;
        }
    }

    /**
     * 在错误码前拼接前缀，解析失败时返回原错误码
     */
    public static int parseCpmCode(int rawErrorCode) {
        try {
            return Integer.parseInt(ByteChainDecoder.decodeChain(new byte[]{}, 85) + rawErrorCode);
        } catch (Exception ignored) {
            return rawErrorCode;
        }
    }

    /**
     * 在错误码前拼接前缀，解析失败时返回原错误码
     */
    public static int parseDspCode(int rawErrorCode) {
        try {
            return Integer.parseInt(ByteChainDecoder.decodeChain(new byte[]{}, 28) + rawErrorCode);
        } catch (Exception ignored) {
            return rawErrorCode;
        }
    }

    /**
     * 通过错误码获取错误信息
     *
     * @param errorCode 错误码
     * @return message信息
     */
    public static String getErrorMessage(int errorCode) {
        // An empty table means initMessages has not run yet, so the first lookup fills it.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(errorCode);
        if (TextUtils.isEmpty(msg)) {
            // A code that is missing from the table, or that maps to empty text, gets a fixed
            // decoded fallback message instead of null.
            return StringDecoder.decode(new byte[]{}, 250);
        }
        return msg;
    }

    /**
     * 在错误码前拼接前缀，解析失败时返回原错误码
     */
    public static int parseErrorCode(int rawErrorCode) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 0) + rawErrorCode);
        } catch (Exception ignored) {
            return rawErrorCode;
        }
    }

    /**
     * 通过错误码获取错误信息
     *
     * @param errorCode         错误码
     * @param defaultMsg        默认错误信息
     * @return message信息
     */
    public static String getMessageOrDefault(int errorCode, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(errorCode);
        if (TextUtils.isEmpty(msg)) {
            // Here the caller supplies the fallback, and it is returned as given, even if it is
            // null.
            return defaultMsg;
        }
        return msg;
    }

    /**
     * 初始化错误码
     */
    private static void initMessages() {
        // Nine fixed codes are registered. Any other code falls through to the fallback in the
        // lookup methods.
        messages.put(2, ByteChainDecoder.decodeChain(new byte[]{}, 174));
        messages.put(4, StringDecoder.decode(new byte[]{}, 132));
        messages.put(5, StringDecoder.decode(new byte[]{}, 11));
        messages.put(20001, StringDecoder.decode(new byte[]{}, 80));
        messages.put(20002, ByteChainDecoder.decodeChain(new byte[]{}, 253));
        messages.put(20003, StringDecoder.decode(new byte[]{}, 197));
        messages.put(20005, ByteChainDecoder.decodeChain(new byte[]{}, 223));
        messages.put(20006, ByteChainDecoder.decodeChain(new byte[]{}, 97));
        messages.put(20007, StringDecoder.decode(new byte[]{}, 133));
    }
}
