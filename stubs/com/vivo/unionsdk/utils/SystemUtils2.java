// Stand-in for the login/pay SDK's system info helper (outside code, not served), written from its callers: the Android version and the OS type the report carries.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

public final class SystemUtils2 {
    private SystemUtils2() {
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOsType() {
        return "android";
    }
}
