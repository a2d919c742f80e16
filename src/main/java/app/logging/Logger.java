/*
 * Process-wide logger created lazily with double-checked locking. log passes each entry unchanged
 * to an optional custom printer, then to the built-in AndroidLogPrinter, splitting messages of
 * 3000 or more characters into chunks.
 */
package app.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    public static volatile Logger instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogPrinter printer;
    public AndroidLogPrinter defaultPrinter = new AndroidLogPrinter();

    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (this.defaultPrinter != null) {
            this.defaultPrinter.setEnabled(enabled);
        }
    }

    public void log(int level, String tag, String message, Throwable tr) {
        if (this.printer != null) {
            this.printer.print(level, tag, message, tr);
        }
        // Null or empty messages skip the default printer, but they still reach the custom printer
        // above.
        if (!(this.defaultPrinter == null || TextUtils.isEmpty(message))) {
            // Long messages are printed in chunks of 3000 characters; the last chunk takes the rest
            int contentLen = message.length();
            // Example: 7500 characters gives printTime 2, so it prints [0, 3000) and then [3000,
            // 7500). The last chunk can hold up to 5999 characters. Fewer than 3000 characters
            // gives 0 and one direct print.
            int printTime = contentLen / 3000;
            if (printTime >= 1) {
                for (int i = 0; i < printTime; i++) {
                    String content2;
                    if (i == printTime - 1) {
                        content2 = message.substring(i * 3000);
                    } else {
                        content2 = message.substring(i * 3000, (i + 1) * 3000);
                    }
                    this.defaultPrinter.print(level, tag, content2, tr);
                }
                return;
            }
            this.defaultPrinter.print(level, tag, message, tr);
        }
    }

    public void setWhitelistTags(List<String> whitelistTags) {
        AndroidLogPrinter.addWhitelistTags(whitelistTags);
    }
}
