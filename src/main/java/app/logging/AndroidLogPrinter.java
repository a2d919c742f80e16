/*
 * Writes log entries to Android's Log, picking the method by priority level. On older API levels a
 * tag that is too long is replaced. Each entry must pass a gate made of a static tag whitelist,
 * the instance's enabled flag and Log.isLoggable checks. When the printer's own tag is loggable,
 * the message is prefixed with the caller's location before tagPrefix is prepended to the tag.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AndroidLogPrinter implements LogPrinter {
    /**
     * Shared by all instances. Only the keys are checked, and every value stored is an empty
     * string.
     */
    public static HashMap<String, String> whitelistTags = new HashMap<>();
    public boolean enabled = true;
    public String logTag = ByteChainDecoder.decodeChain(new byte[0], 214);
    public String tagPrefix = StringDecoder.decode(new byte[0], 46);

    public static void addWhitelistTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                whitelistTags.put(tags.get(i), "");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void print(int level, String tag, String message, Throwable tr) {
        String newTag = tag;
        // Up to API 25 tags longer than 23 bytes are not accepted by Log.isLoggable
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            newTag = ByteChainDecoder.decodeChain(new byte[0], 166);
        }
        boolean logTagLoggable = Log.isLoggable(this.logTag, level);
        boolean isLoggableTag = Log.isLoggable(newTag, level);
        // Any one condition lets the entry through. Because enabled starts true, everything is
        // printed until setEnabled(false) is called.
        if (whitelistTags == null || whitelistTags.containsKey(newTag) || this.enabled || logTagLoggable || isLoggableTag) {
            if (logTagLoggable) {
                // Prefix the message with the caller's class, method and line number
                StackTraceElement callerInfo = Thread.currentThread().getStackTrace()[5];
                // Frame 5 is treated as the caller, which depends on the exact depth of calls
                // leading here, for example through Logger.log. A different call path picks a
                // different frame.
                String callerClassName = callerInfo.getClassName();
                String callerMethodName = callerInfo.getMethodName();
                int callerLineNumber = callerInfo.getLineNumber();
                // Only the part after the last occurrence of the decoded separator is kept. If
                // lastIndexOf returns -1, the +1 starts at 0 and the whole name is kept.
                message = callerClassName.substring(callerClassName.lastIndexOf(ByteChainDecoder.decodeChain(new byte[0], 171)) + 1)
                        + StringDecoder.decode(new byte[0], 167) + callerMethodName
                        + StringDecoder.decode(new byte[0], 50) + callerLineNumber
                        + StringDecoder.decode(new byte[0], 97) + message;
            }
            tag = this.tagPrefix + newTag;
            // Levels 2 through 6 map to Log.v through Log.e. Any other level is logged with Log.i
            // and without the throwable.
            switch (level) {
                case 2:
                    Log.v(tag, message, tr);
                    return;
                case 3:
                    Log.d(tag, message, tr);
                    return;
                case 4:
                    Log.i(tag, message, tr);
                    return;
                case 5:
                    Log.w(tag, message, tr);
                    return;
                case 6:
                    Log.e(tag, message, tr);
                    return;
                default:
                    Log.i(tag, message);
                    return;
            }
        }
    }
}
