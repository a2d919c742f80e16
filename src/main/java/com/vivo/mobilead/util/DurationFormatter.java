/*
 * Turns a count of seconds into text made of an optional hour part, a minute part and a second
 * part, padding values under ten with a prefix and using a fixed text for zero minutes or seconds.
 */
package com.vivo.mobilead.util;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class DurationFormatter {

    /**
     * 格式化传入的秒数
     */
    public static String formatDuration(long second) {
        // Zero and negative input give an empty string, as does any exception below.
        if (second <= 0) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Example: 3725 gives hour 1, minuteSecond 125, minute 2 and second2 5; under 3600 the
            // hour part is left out entirely.
            int hour = (int) second / 3600;
            if (hour >= 1) {
                if (hour < 10) {
                    builder.append(StringDecoder.decode(new byte[]{}, 229));
                }
                builder.append(hour).append(StringDecoder.decode(new byte[]{}, 125));
            }
            long minuteSecond = second - hour * 3600;
            int minute = (int) minuteSecond / 60;
            if (minute >= 1) {
                if (minute < 10) {
                    builder.append(StringDecoder.decode(new byte[]{}, 109));
                }
                builder.append(minute).append(ByteChainDecoder.decodeChain(new byte[]{}, 8));
            } else {
                // Unlike the hour part, the minute and second parts are always written, with this
                // fixed text when the value is zero.
                builder.append(ByteChainDecoder.decodeChain(new byte[]{}, 164));
            }
            int second2 = (int) (minuteSecond - minute * 60);
            if (second2 >= 1) {
                if (second2 < 10) {
                    builder.append(ByteChainDecoder.decodeChain(new byte[]{}, 141));
                }
                builder.append(second2);
            } else {
                builder.append(ByteChainDecoder.decodeChain(new byte[]{}, 147));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
