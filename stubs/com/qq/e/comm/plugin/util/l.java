// Stand-in for the ad plugin's internal filtered-ad log l, written from its callers: logs an app ad left out because of its install state.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class l {
    public static void a(Context context, String target, com.qq.e.comm.plugin.b.l loadParams, String requestId) {
        Logger.log("app ad filtered", target, loadParams, requestId);
    }
}
