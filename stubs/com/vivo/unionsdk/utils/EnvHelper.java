// Stand-in for the login/pay SDK's environment helper (outside code, not served), written from its callers: keeps the app context and whether the app is debuggable.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class EnvHelper {
    private static Context appContext;
    private static boolean debuggable;

    private EnvHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ApplicationInfo info = appContext.getApplicationInfo();
        debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
