/*
 * Reports whether the SDK version returned by the TTAdSdk ad manager equals a string decoded by
 * StringDecoder.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.battery.strings.StringDecoder;

public class TtSdkCheck {
    public static boolean matchesSdkVersion() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 118).equals(sdkVersion);
    }
}
