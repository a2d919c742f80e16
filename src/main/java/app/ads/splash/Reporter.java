package app.ads.splash;

import android.os.Process;
import android.os.SystemClock;

import com.obvara.EventReporter;

/** Reports the start-up and agreement steps, and tells when the app's process started. */
public final class Reporter {

    public static void sendEvent(String event) {
        EventReporter.reportInitEvent(event);
    }

    public static long getStartTimeMillis() {
        return System.currentTimeMillis() - (SystemClock.uptimeMillis() - Process.getStartUptimeMillis());
    }
}
