// Stand-in for the ad plugin's internal load parameter formatter B.g, written from its callers: the load parameters as text for a report.
package com.qq.e.comm.plugin.B;

import com.qq.e.comm.plugin.b.l;

public class g {
    public static String a(l loadParams) {
        return String.valueOf(loadParams);
    }
}
