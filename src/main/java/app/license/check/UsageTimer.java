/*
 * Measures foreground time in whole seconds between markStart and each later accumulate or pause
 * call, adding it to running totals and persisting them. Every interval goes into the total and
 * window counters. It is added to todaySeconds only while a stored date matches today, and to
 * monthSeconds only while a stored timestamp is under 24 hours old. markStart must run first,
 * since accumulate does nothing while lastResumeTime is 0.
 */
package app.license.check;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.MmkvStore;

public class UsageTimer {

    public long todaySeconds;
    public long windowSeconds;
    public long monthSeconds;
    public long totalSeconds;
    /**
     * Elapsed-realtime milliseconds at the start of the current interval; 0 means no interval has
     * started.
     */
    public long lastResumeTime;

    public final String getTodayDate() {
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 2), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public void markStart() {
        lastResumeTime = DeviceInfo.getElapsedRealtime();
    }

    public void accumulate() {
        if (lastResumeTime > 0) {
            // Integer division drops the sub-second part: 2500 ms since the last mark gives 2
            // seconds.
            long elapsedTime = (DeviceInfo.getElapsedRealtime() - lastResumeTime) / 1000;
            if (elapsedTime > 0) {
                totalSeconds += elapsedTime;
                windowSeconds += elapsedTime;
                MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 177), windowSeconds);
                if (isToday()) {
                    todaySeconds += elapsedTime;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 35), todaySeconds);
                }
                if (isWithinWindow()) {
                    monthSeconds += elapsedTime;
                    MmkvStore.putLong(ByteChainDecoder.decodeChain(new byte[]{}, 226), monthSeconds);
                }
            }
            // Restarting the interval here stops the next call from counting the same span twice.
            lastResumeTime = DeviceInfo.getElapsedRealtime();
        }
    }

    // True while less than 24 hours have passed since the stored timestamp
    public boolean isWithinWindow() {
        // With nothing stored, the default 0 gives an elapsed time equal to the current epoch
        // milliseconds, far past the window, so the result is false.
        long firstLaunchTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 176), 0);
        long elapsedTime = System.currentTimeMillis() - firstLaunchTime;
        return elapsedTime > 0 && elapsedTime <= 86400000;
    }

    public boolean isToday() {
        // True only when the stored date string equals the current date formatted with the same
        // pattern as getTodayDate.
        return MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[]{}, 46), "").equals(getTodayDate());
    }

    public void reset() {
    }

    public void pause() {
        // Closes the current interval, and because accumulate resets the mark, the next interval
        // starts at once.
        accumulate();
    }

    public void release() {
    }
}
