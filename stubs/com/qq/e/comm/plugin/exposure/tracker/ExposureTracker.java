// Stand-in for the ad plugin's internal ExposureTracker, written from its callers: keeps the app context for exposure checks.
package com.qq.e.comm.plugin.exposure.tracker;

import android.content.Context;

public class ExposureTracker {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
