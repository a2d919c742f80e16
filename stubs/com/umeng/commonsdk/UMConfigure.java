// Stand-in for Umeng's UMConfigure (outside analytics code, not served): no Umeng service here, so no Umeng id.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String getUmengZID(Context context) {
        return "";
    }
}
