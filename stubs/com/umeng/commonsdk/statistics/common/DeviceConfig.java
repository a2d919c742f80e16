// Stand-in for Umeng's DeviceConfig (outside analytics SDK, not served): no Umeng service here, so no ids; records
// each request.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceConfig {

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("DeviceConfig." + call);
    }

    public static String getDeviceIdForGeneral(Context context) {
        record("getDeviceIdForGeneral()");
        return "";
    }

    public static String getMac(Context context) {
        record("getMac()");
        return "";
    }
}
