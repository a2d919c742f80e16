/*
 * Compares the version string reported by KsAdSDK with a string from StringDecoder and returns
 * whether they are equal.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.battery.strings.StringDecoder;

public class KsSdkCheck {
    public static boolean matchesSdkVersion() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 205).equals(sdkVersion);
    }
}
