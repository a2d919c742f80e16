// Stand-in for Umeng's UMConfigure (outside analytics code, not served): no Umeng service here, so no Umeng id;
// records the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("UMConfigure." + call);
    }

    public static String getUmengZID(Context context) {
        record("getUmengZID()");
        return "";
    }

    public static void preInit(Context context, String appKey, String channel) {
        record("preInit(" + appKey + ", " + channel + ")");
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init(" + appKey + ", " + channel + ", " + deviceType + ", " + pushSecret + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled(" + enabled + ")");
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent(" + enabled + ")");
    }
}
