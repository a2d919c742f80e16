/*
 * Reports whether the version from SDKStatus.getSDKVersion equals a string decoded by
 * StringDecoder; a null reported version yields false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import app.battery.strings.StringDecoder;

public class VivoSdkCheck {
    public static boolean matchesSdkVersion() {
        String sdkVersion = SDKStatus.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 122).equals(sdkVersion);
    }
}
