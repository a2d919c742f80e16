// Stand-in for the login/pay SDK's ad and service report helper (outside code, not served), written from its callers: logs what it is given; no game center is served here, so neither the lost-order service nor the secretary is available.
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.util.Log;

public class AdReportHelper {
    private static final String TAG = "AdReportHelper";
    private final Context context;
    private boolean started;

    public AdReportHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void report(int type, boolean isCpHasAd, String packageName) {
        Log.i(TAG, "report type=" + type + " cpHasAd=" + isCpHasAd + " package=" + packageName);
    }

    public void reportAd(boolean isAdSelling, boolean isCpHasAd, int type) {
        Log.i(TAG, "reportAd selling=" + isAdSelling + " cpHasAd=" + isCpHasAd + " type=" + type);
    }

    /** Whether the game center's lost-order service is there: not served here. */
    public boolean isReportable(Context context) {
        return false;
    }

    /** Whether the game center's secretary is there: not served here. */
    public boolean isSecretarySupported() {
        return false;
    }
}
