// Stand-in for the ad SDK's internal SDKStatus, written from its callers: the version of this stand-in SDK.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    private static final String VERSION = "0";

    public static String getSDKVersion() {
        return VERSION;
    }
}
