// Stand-in for the ad SDK's error log helper (outside code, not served), written from its caller (vivo identifier.manager.IdentifierManager): writes the message to the Android log as an error.
package diagnostics.log;

import android.util.Log;

public class ErrorLog {
    public static void report(String tag, String message) {
        Log.e(tag, message);
    }
}
